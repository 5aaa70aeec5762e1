package com.garnevel.ui;

import com.garnevel.utils.validation.Validator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * A simple dialog with a message that will be displayed to the user.
 * It is used for informing the user that an operation is in progress, preventing
 * any further actions from taking place.
 */
public class LoadingDialog extends JDialog {

    /**
     * The constructor for the loading dialog. The dialog is modal and ignores
     * the window's close button.
     *
     * @param title The title to set for the dialog. Cannot be an empty string.
     * @param message The message to display to the user. Cannot be an empty string.
     * @param width The width of the window.
     * @param height The height of the window.
     * @param iconImage The icon to be displayed to the user. Can be null.
     */
    public LoadingDialog(final String title, final String message, int width, int height, Image iconImage) {
        Validator.checkEmptyString(title);
        Validator.checkEmptyString(message);

        setTitle(title);
        // Modal, so setVisible(true) blocks the calling thread until the dialog is disposed from
        // elsewhere.
        setModal(true);
        // The close button does nothing; only code calling dispose or hiding it closes the dialog.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        setLayout(new BorderLayout());
        // The preferred size takes effect when the dialog is packed at the end of the constructor.
        setPreferredSize(new Dimension(width, height));

        JLabel label = new JLabel(message);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        add(label, BorderLayout.CENTER);

        // A null image is passed through unchanged.
        setIconImage(iconImage);

        pack();
    }
}
