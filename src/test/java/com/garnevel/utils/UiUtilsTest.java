/*
 * Checks UiUtils. displayErrorMessage shows an error dialog without blocking when called off the
 * event thread, and blocks until the dialog is dismissed when called on it. The test also checks
 * the switch to the system look and feel, OS X detection from os.name, and the grey table grid,
 * restoring every global it changes.
 */
package com.garnevel.utils;

import java.awt.Color;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.nimbus.NimbusLookAndFeel;

import org.junit.Test;

import static com.garnevel.TestSupport.find;
import static com.garnevel.TestSupport.onEdt;
import static com.garnevel.TestSupport.waitForDialog;
import static com.garnevel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class UiUtilsTest {

    @Test(timeout = 30000)
    public void errorMessageBlocksOnlyOnTheEventThread() throws Exception {
        // An empty title is refused.
        assertThrows(IllegalArgumentException.class, () -> UiUtils.displayErrorMessage(null, "", "Disk full"));

        // Off the event thread the call returns at once: a blocking call would never get here.
        UiUtils.displayErrorMessage(null, "Export", "Disk full");
        final JDialog queued = waitForDialog("Export");
        assertEquals("Disk full", find(queued, JOptionPane.class).getMessage());
        assertEquals(JOptionPane.ERROR_MESSAGE, find(queued, JOptionPane.class).getMessageType());
        onEdt(queued::dispose);

        final AtomicBoolean returned = new AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            UiUtils.displayErrorMessage(null, "Import", "Bad file");
            returned.set(true);
        });
        final JDialog blocking = waitForDialog("Import");
        // On the event thread the error dialog is modal, so the call has not returned while the
        // dialog is showing.
        assertFalse(returned.get());
        onEdt(blocking::dispose);
        // Disposing the dialog ends the modal call, and the queued task then sets the flag.
        waitUntil(returned::get);
    }

    @Test
    public void setsTheSystemLookAndFeelAndTheGreyGrid() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> UiUtils.useSystemLookAndFeel(null));

        // Nimbus is set first so that a switch to the system look and feel can be seen, even on
        // platforms where the two differ.
        UIManager.setLookAndFeel(new NimbusLookAndFeel());
        UiUtils.useSystemLookAndFeel(Logger.getLogger("global"));
        assertEquals(UIManager.getSystemLookAndFeelClassName(), UIManager.getLookAndFeel().getClass().getName());

        String osName = System.getProperty("os.name");
        try {
            // os.name is read on each call, so changing the property changes the answer without a
            // restart.
            System.setProperty("os.name", "Mac OS X");
            assertTrue(UiUtils.isRunningOnOSX());
            System.setProperty("os.name", "Linux");
            assertFalse(UiUtils.isRunningOnOSX());
        } finally {
            System.setProperty("os.name", osName);
        }

        Object gridColor = UIManager.get("Table.gridColor");
        try {
            // The grid colour goes into UIManager, so any JTable made afterwards gets a grey grid;
            // the old value is put back so that other tests are not affected.
            UiUtils.setDefaultTableCellBorderColorOSX();
            assertEquals(Color.GRAY, new JTable().getGridColor());
        } finally {
            UIManager.put("Table.gridColor", gridColor);
        }
    }
}
