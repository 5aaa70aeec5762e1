package com.garnevel.ui;

import com.garnevel.utils.FileUtils;
import com.garnevel.utils.UiUtils;
import com.garnevel.utils.validation.Validator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.filechooser.FileFilter;

/**
 * Represents the action for exporting the data from a table in the binary
 * format specified by the entry classes.
 * @param <E> The type of the entries used inside the CustomTableModel. These
 * entries are considered to be also a Exportable interface.
 */
public class ExportAction<E extends Exportable> implements ActionListener {

    private static final Logger LOGGER = Logger.getLogger("global");

    private final JTable table;

    private final byte[] magicCookie;

    public ExportAction(JTable table, byte[] magicCookie) {
        Validator.checkNull(table);
        Validator.checkNull(magicCookie);

        // The cookie is always written first, so an empty one would leave files with no format
        // marker.
        if (magicCookie.length == 0) {
            throw new IllegalArgumentException("No magic cookie is specified.");
        }

        this.table = table;

        // Keeps a private copy so later changes to the caller's array don't
        // affect the export.
        this.magicCookie = Arrays.copyOf(magicCookie, magicCookie.length);
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File("data.dat"));
        chooser.setFileFilter(new FileFilter() {

            @Override
            public boolean accept(File file) {
                // This matches any name ending in "dat", e.g. "mydat". It only filters the listing
                // and doesn't add an extension to the chosen name.
                return file.getName().toLowerCase().endsWith("dat");
            }

            @Override
            public String getDescription() {
                return "Data file";
            }
        });

        // Cancelling or a dialog error returns without touching any file.
        int returnValue = chooser.showSaveDialog(null);

        if (returnValue != JFileChooser.APPROVE_OPTION) {
            return;
        }

        CustomTableModel<E> model = (CustomTableModel<E>) table.getModel();
        File file = chooser.getSelectedFile();

        FileOutputStream ostream = null;

        try {
            // An existing file is truncated without asking.
            ostream = new FileOutputStream(file);

            ostream.write(magicCookie);

            // Rows are written in model order with no separator or count, so a reader needs each
            // record's length. A row whose export is null adds no bytes.
            for (int index = 0; index < model.getRowCount(); index++) {
                byte[] values = model.getEntryAt(index).export();

                if (values != null) {
                    ostream.write(values);
                }
            }
        } catch (IOException e) {
            String msg = "There was a problem trying to export the table: ";
            LOGGER.log(Level.SEVERE, msg + e.getMessage());
            UiUtils.displayErrorMessage(null, "Error", msg + "\n" + e.getMessage());
        } finally {
            // Runs on success and failure; after an error the partly written file is left on disk.
            FileUtils.closeResource(ostream);
        }
    }
}
