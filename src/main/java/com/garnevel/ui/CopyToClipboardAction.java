package com.garnevel.ui;

import com.garnevel.utils.validation.Validator;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 * Represents the copy to clipboard action for copying the selected rows from a
 * table. It also supports multiple rows selection; to achieve this, the class
 * uses the List interface and the toString method of each specified object.
 * @param <E> The type of the entries used inside the CustomTableModel.
 */
public class CopyToClipboardAction<E> extends AbstractAction implements ClipboardOwner {

    private final JTable table;

    /**
     * Constructs a new CopyToClipboard.
     *
     * @param table The table that will be used for copying the selected rows.
     * Cannot be null.
     */
    public CopyToClipboardAction(JTable table) {
        this(table, "");
    }

    /**
     * Constructs a new CopyToClipboard.
     *
     * @param table The table that will be used for copying the selected rows.
     * Cannot be null.
     * @param title The title string that will be displayed in the context menu
     * associated to the ActionListener.
     */
    public CopyToClipboardAction(JTable table, String title) {
        super(title);
        Validator.checkNull(table);
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // The table's model must be a CustomTableModel, otherwise this cast throws
        // ClassCastException.
        CustomTableModel<E> model = (CustomTableModel<E>) table.getModel();

        List<E> entries = new ArrayList<>();

        // With no rows selected the list stays empty and the clipboard is set to an empty string.
        for (int row : table.getSelectedRows()) {
            entries.add(model.getEntryAt(row));
        }

        setClipboardContents(entries);
    }

    /**
     * Nothing is held that needs releasing when another application takes the clipboard.
     */
    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    /**
     * Sets the clipboard contents to the desired string.
     *
     * @param list A list representing the elements that will be copied to the
     * clipboard.
     */
    private void setClipboardContents(List<E> list) {
        StringBuffer buffer = new StringBuffer();

        for (int index = 0; index < list.size(); index++) {
            // Each entry's toString is copied; a null entry throws NullPointerException here.
            buffer.append(list.get(index).toString());

            // The separator goes between entries only, so three rows give two line separators and
            // no trailing one.
            if (index != list.size() - 1) {
                buffer.append(System.lineSeparator());
            }
        }

        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // This object is passed as owner so lostOwnership is called when the clipboard is
        // replaced.
        clipboard.setContents(new StringSelection(buffer.toString()), this);
    }
}
