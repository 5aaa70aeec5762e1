package com.garnevel.ui;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import org.junit.Test;

import static com.garnevel.TestSupport.find;
import static com.garnevel.TestSupport.onEdt;
import static com.garnevel.TestSupport.waitForDialog;
import static com.garnevel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class AboutDialogTest {

    @Test(timeout = 60000)
    public void showsTheProgramAndOpensItsLinksWithTheDesktop() throws Exception {
        // An empty version is refused even though every optional argument is null.
        assertThrows(IllegalArgumentException.class,
                () -> new AboutDialog("Ledger", "", "Copyright 2026", null, null, null, null));

        final ImageIcon aboutIcon = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
        final Image windowIcon = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        // The environment variable must be set; otherwise getenv returns null and Paths.get throws
        // before the dialog is built.
        final Path opened = Paths.get(System.getenv("OPENED_URLS"));
        // Clearing the file first keeps lines from an earlier run from satisfying the wait below.
        Files.deleteIfExists(opened);

        // The dialog is modal, so it is shown from a queued task; the test thread finds it by its
        // title instead of blocking.
        SwingUtilities.invokeLater(() -> new AboutDialog("Ledger", "Version 1.2", "Copyright 2026 Garnevel",
                "http://localhost/ledger", "help@localhost", aboutIcon, windowIcon).setVisible(true));
        final AboutDialog dialog = (AboutDialog) waitForDialog("Ledger");

        assertTrue(dialog.isModal());
        assertTrue(dialog.getIconImages().contains(windowIcon));
        assertSame(aboutIcon, find(dialog, JLabel.class).getIcon());

        final JEditorPane pane = find(dialog, JEditorPane.class);
        HTMLDocument document = (HTMLDocument) pane.getDocument();
        // getText returns the rendered text without markup, which is why the labels "Website: "
        // and "E-mail: " sit next to the values.
        String text = document.getText(0, document.getLength());
        assertTrue(text, text.contains("Version 1.2") && text.contains("Copyright 2026 Garnevel")
                && text.contains("Website: http://localhost/ledger") && text.contains("E-mail: help@localhost"));

        // A click on a link activates it, as the pane's link controller does.
        for (HTMLDocument.Iterator link = document.getIterator(HTML.Tag.A); link.isValid(); link.next()) {
            final URL url = new URL((String) link.getAttributes().getAttribute(HTML.Attribute.HREF));
            // Fired on the event thread, as the editor pane would fire it after a real click on
            // the link.
            onEdt(() -> pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, url)));
        }
        // A set ignores the order in which the two links are opened; the e-mail address must come
        // through as a mailto URL.
        final Set<String> expected = new HashSet<>(Arrays.asList("http://localhost/ledger", "mailto:help@localhost"));
        waitUntil(() -> {
            try {
                return Files.exists(opened) && expected.equals(new HashSet<>(Files.readAllLines(opened)));
            } catch (IOException e) {
                // The file may still be half written while it is read, so an I/O error just means
                // trying again.
                return false;
            }
        });

        final JButton ok = find(dialog, JButton.class);
        assertEquals("OK", ok.getText());
        onEdt(ok::doClick);
        // doClick runs on the event thread, so once onEdt returns the OK handler has already
        // disposed the dialog.
        assertFalse(dialog.isDisplayable());
    }
}
