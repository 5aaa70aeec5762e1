package com.garnevel.ui;

import com.garnevel.utils.validation.Validator;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * The dialog that appears when the 'About' option in the Help menu is
 * clicked. It contains the program information (icon, title, version, copyright,
 * website, e-mail). It also ensures that the user is only allowed to interact
 * with it before dismissing the dialog box.
 */
public class AboutDialog extends JDialog {

    private static final Logger LOGGER = Logger.getLogger("global");

    /**
     *
     * @param title The title of the application being displayed. Cannot be
     * null.
     * @param version The version number being displayed. Cannot be null.
     * @param copyright The copyright notice being displayed. Cannot be null.
     * @param website The website of the application. Can be null or empty.
     * @param email The e-mail address of the website. Can be null or empty.
     * @param aboutIcon The custom icon that will display on the left.
     * Can be a null value if no icon is desired.
     * @param windowIcon The image that will display on the top-left of the
     * window. Can be a null value if no icon is desired.
     */
    public AboutDialog(String title, String version, String copyright, String website, String email, ImageIcon aboutIcon, Image windowIcon) {
        Validator.checkEmptyString(title);
        Validator.checkEmptyString(version);
        Validator.checkEmptyString(copyright);

        setTitle(title);
        // Modal, so showing the dialog blocks the caller and the user can only interact with this
        // dialog until it is dismissed.
        setModal(true);

        setLayout(new BorderLayout());

        JPanel centerPanel = new JPanel(new BorderLayout());

        JLabel iconLabel = new JLabel();

        // Without an icon the label stays empty but its border still reserves 15 pixels on the top
        // and left.
        if (aboutIcon != null) {
            iconLabel.setIcon(aboutIcon);
        }

        iconLabel.setBorder(BorderFactory.createEmptyBorder(15, 15, 0, 0));
        centerPanel.add(iconLabel, BorderLayout.WEST);

        final String style = "style=\"text-decoration: none\"";

        String msg = "<html><span style=\"font-family: Arial; font-size: 12pt\">";
        msg += version + "<br>" + copyright + "<br>";

        if (website != null && !website.isEmpty()) {
            msg += "<br>Website: <a href=\"" + website + "\" " + style + ">";
            msg += website + "</a>";
        }
        if (email != null && !email.isEmpty()) {
            msg += "<br>E-mail: <a href=\"mailto:" + email + "\" " + style + ">" + email + "</a>";
        }

        msg += "</span></html>";

        // The text/html content type makes the pane render the markup built above instead of
        // showing the tags.
        JEditorPane infoPane = new JEditorPane("text/html", msg);
        // Links in a JEditorPane only fire activation events while the pane is not editable.
        infoPane.setEditable(false);
        // Lets the dialog's background show through so the text doesn't sit on a white box.
        infoPane.setOpaque(false);

        infoPane.addHyperlinkListener(new HyperlinkListener() {
            @Override
            public void hyperlinkUpdate(HyperlinkEvent event) {
                // Only a click opens the link; hover ENTERED and EXITED events are ignored.
                if (HyperlinkEvent.EventType.ACTIVATED.equals(event.getEventType())) {
                    try {
                        // Mailto links go to the mail program, others to the browser.
                        // Failures are only logged and the dialog stays open.
                        URI uri = event.getURL().toURI();
                        if ("mailto".equalsIgnoreCase(uri.getScheme())) {
                            Desktop.getDesktop().mail(uri);
                        } else {
                            Desktop.getDesktop().browse(uri);
                        }
                    } catch (IOException e) {
                        LOGGER.log(Level.SEVERE, e.getMessage());
                    } catch (URISyntaxException e) {
                        LOGGER.log(Level.SEVERE, e.getMessage());
                    }
                }
            }
        });

        infoPane.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
        centerPanel.add(infoPane, BorderLayout.CENTER);

        JButton okButton = new JButton("OK");

        okButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                dispose();
            }
        });

        JPanel southPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        southPanel.add(okButton);

        add(centerPanel, BorderLayout.CENTER);
        add(southPanel, BorderLayout.SOUTH);

        // Packing first gives the dialog its final size, so centering on screen (null parent) uses
        // the real dimensions.
        pack();
        setLocationRelativeTo(null);

        if (windowIcon != null) {
            setIconImage(windowIcon);
        }
    }
}
