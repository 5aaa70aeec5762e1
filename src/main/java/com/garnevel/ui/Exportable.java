package com.garnevel.ui;

/**
 * An interface for classes that can be exported in a binary format as a byte
 * array. As an example, this interface can be used for exporting rows in a
 * table.
 */
public interface Exportable {

    /**
     * Returns the exported byte array with the desired structure. If the
     * conversion to bytes is not possible, a null value should be returned, as
     * defined by the implementation of this interface.
     *
     * @return A byte array containing the values from this class. It can be a
     * null value if the conversion to bytes is not possible.
     */
    public byte[] export();
}
