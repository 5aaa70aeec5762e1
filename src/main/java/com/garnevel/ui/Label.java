package com.garnevel.ui;

/**
 * An interface for classes that can display a string to the screen. As an
 * example, this interface can be used for adding elements to a list or a table.
 */
public interface Label {

    /**
     * The string that will be used to display the object in the list /table.
     *
     * @return A string that will be displayed in the list.
     */
    public String getDisplayName();

}
