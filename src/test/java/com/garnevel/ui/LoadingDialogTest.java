/*
 * Checks that LoadingDialog refuses an empty message, opens modal at exactly the given size with
 * its message centred, ignores a window-closing event, and goes away only when the caller disposes
 * it.
 */
package com.garnevel.ui;

import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.junit.Test;

import static com.garnevel.TestSupport.find;
import static com.garnevel.TestSupport.onEdt;
import static com.garnevel.TestSupport.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class LoadingDialogTest {

    @Test(timeout = 30000)
    public void showsTheMessageAtItsSizeUntilTheCallerDisposesIt() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> new LoadingDialog("Loading", "", 420, 130, null));

        final String message = "Reading 3 ledgers, please wait...";
        SwingUtilities.invokeLater(() -> new LoadingDialog("Loading", message, 420, 130, null).setVisible(true));
        final LoadingDialog dialog = (LoadingDialog) waitForDialog("Loading");

        assertTrue(dialog.isModal());
        // The size is the one passed in, 420 by 130, and not a packed size.
        assertEquals(new Dimension(420, 130), dialog.getSize());
        JLabel label = find(dialog, JLabel.class);
        assertEquals(message, label.getText());
        assertEquals(SwingConstants.CENTER, label.getHorizontalAlignment());

        // A close request such as the title bar button sends leaves the dialog showing, so the
        // user cannot dismiss it while loading is still running.
        onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
        assertTrue(dialog.isShowing());

        onEdt(dialog::dispose);
        assertFalse(dialog.isShowing());
    }
}
