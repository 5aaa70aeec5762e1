/*
 * Drives ExportAction through its real save dialog. The export must write the cookie and then each
 * row's bytes in model order. Cancelling must write nothing, and a file that cannot be created
 * must lead to an "Error" dialog.
 */
package com.garnevel.ui;

import com.garnevel.TestSupport.Row;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static com.garnevel.TestSupport.find;
import static com.garnevel.TestSupport.onEdt;
import static com.garnevel.TestSupport.table;
import static com.garnevel.TestSupport.waitForDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class ExportActionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The middle row exports null and adds no bytes, so the expected file is the two cookie bytes
     * followed by 1, 2, 3.
     */
    private final JTable table = table(new Row("a", new byte[] {1, 2}), new Row("b", null), new Row("c", new byte[] {3}));

    /**
     * Starts the export as a menu item would and returns its save dialog's chooser.
     */
    private JFileChooser export() throws Exception {
        final ExportAction<Row> action = new ExportAction<>(table, new byte[] {'G', 'V'});
        // The save dialog is modal and would block this thread, so the action runs from a queued
        // task, as a menu click would run it.
        SwingUtilities.invokeLater(() -> action.actionPerformed(null));
        return find(waitForDialog("Save"), JFileChooser.class);
    }

    @Test(timeout = 30000)
    public void savesTheCookieThenEachRowInModelOrder() throws Exception {
        // An empty cookie is refused when the action is built.
        assertThrows(IllegalArgumentException.class, () -> new ExportAction<Row>(table, new byte[0]));

        final JFileChooser chooser = export();
        assertEquals("data.dat", chooser.getSelectedFile().getName());
        assertEquals("Data file", chooser.getFileFilter().getDescription());

        final File file = new File(folder.getRoot(), "rows.dat");
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        // An empty task returns only after the event thread has handled what was queued before it,
        // so the test expects the file to be written by then.
        onEdt(() -> { });
        assertArrayEquals(new byte[] {'G', 'V', 1, 2, 3}, Files.readAllBytes(file.toPath()));
    }

    @Test(timeout = 30000)
    public void cancelWritesNothingAndAFailureIsShown() throws Exception {
        final File cancelled = new File(folder.getRoot(), "cancelled.dat");
        final JFileChooser chooser = export();
        onEdt(() -> {
            chooser.setSelectedFile(cancelled);
            chooser.cancelSelection();
        });
        onEdt(() -> { });
        // Cancelling, even with a file selected, must leave that file uncreated.
        assertFalse(cancelled.exists());

        final JFileChooser failing = export();
        onEdt(() -> {
            // The directory "missing" does not exist, so the file cannot be created and the export
            // must report the failure.
            failing.setSelectedFile(new File(folder.getRoot(), "missing/rows.dat"));
            failing.approveSelection();
        });
        final JDialog error = waitForDialog("Error");
        String message = (String) find(error, JOptionPane.class).getMessage();
        assertTrue(message, message.startsWith("There was a problem trying to export the table: "));
        // Disposed here so that the modal error dialog does not outlive the test.
        onEdt(error::dispose);
    }
}
