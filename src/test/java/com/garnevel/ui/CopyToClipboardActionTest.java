/*
 * Checks that CopyToClipboardAction refuses a null table and puts the selected rows on the system
 * clipboard as text, one row per line.
 */
package com.garnevel.ui;

import com.garnevel.TestSupport.Row;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;

import javax.swing.JTable;

import org.junit.Test;

import static com.garnevel.TestSupport.table;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class CopyToClipboardActionTest {

    @Test
    public void copiesTheSelectedRowsOnePerLine() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> new CopyToClipboardAction<Row>(null));

        JTable table = table(new Row("first", null), new Row("second", null), new Row("third", null));
        table.addRowSelectionInterval(0, 0);
        // Two single-row intervals make the selection rows 0 and 2, which are not next to each
        // other, so the copy must skip the unselected middle row.
        table.addRowSelectionInterval(2, 2);

        new CopyToClipboardAction<Row>(table, "Copy").actionPerformed(null);

        Object copied = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        // The rows are joined by the line separator with no trailing separator, so on Linux the
        // clipboard holds "first\nthird".
        assertEquals("first" + System.lineSeparator() + "third", copied);
    }
}
