package com.garnevel.ui;

import javax.swing.table.AbstractTableModel;

/**
 * An abstract AbstractTableModel that provides support for custom TableModels.
 * This class adds one more method that needs to implemented, the getEntryAt
 * method, which retrieves the entry shown at a row.
 * @param <E> The type of the entries used inside the CustomTableModel.
 */
public abstract class CustomTableModel<E> extends AbstractTableModel {

    /**
     * Returns the entry mapped to the specified row.
     *
     * @param rowIndex The row index number. Can be from 0 to the length of the
     * table.
     * @return The entry containing the data present at the specified row
     * number.
     */
    public abstract E getEntryAt(int rowIndex);

}
