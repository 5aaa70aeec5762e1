package com.garnevel;

import com.garnevel.ui.CustomTableModel;
import com.garnevel.ui.Exportable;
import com.garnevel.ui.Label;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import static org.junit.Assert.fail;

/**
 * The tests' part of a caller: its table rows, and ways to reach the windows the library opens.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * A caller's row: shown by its name, copied by its toString and exported as its bytes.
     */
    public static final class Row implements Exportable, Label {

        private final String name;

        private final byte[] bytes;

        public Row(String name, byte[] bytes) {
            this.name = name;
            this.bytes = bytes;
        }

        @Override
        public byte[] export() {
            return bytes;
        }

        @Override
        public String getDisplayName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * Returns a table whose model is a CustomTableModel of the given rows.
     */
    public static JTable table(Row... rows) {
        final List<Row> entries = Arrays.asList(rows);

        return new JTable(new CustomTableModel<Row>() {

            @Override
            public Row getEntryAt(int rowIndex) {
                return entries.get(rowIndex);
            }

            @Override
            public int getRowCount() {
                return entries.size();
            }

            @Override
            public int getColumnCount() {
                return 1;
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                return entries.get(rowIndex).getDisplayName();
            }
        });
    }

    /**
     * Runs the code on the event dispatch thread and waits for it.
     */
    public static void onEdt(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /**
     * Waits up to ten seconds for the condition, failing the test after that.
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int tries = 0; tries < 200; tries++) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    /**
     * Waits for a showing dialog with the given title and returns it.
     */
    public static JDialog waitForDialog(final String title) throws InterruptedException {
        final JDialog[] found = new JDialog[1];

        waitUntil(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
                    found[0] = (JDialog) window;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Returns the first component of the given type inside the container, or null.
     */
    public static <T extends Component> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T inner = find((Container) component, type);

                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }
}
