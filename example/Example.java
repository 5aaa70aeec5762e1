/*
 * Counts how often the program has started in a properties file, sends its log to rotating files,
 * and then builds the window on the event dispatch thread. The window holds a one-column table of
 * ledgers, with File and Help menus that use the library's export, copy, close and about actions.
 * A modal loading dialog stays up while a background thread builds five ledgers. That thread hands
 * the ledgers back to the event thread, which adds them to the model and then disposes the dialog.
 */
import com.garnevel.ui.AboutDialog;
import com.garnevel.ui.CloseAction;
import com.garnevel.ui.CopyToClipboardAction;
import com.garnevel.ui.CustomTableModel;
import com.garnevel.ui.ExportAction;
import com.garnevel.ui.Exportable;
import com.garnevel.ui.Label;
import com.garnevel.ui.LoadingDialog;
import com.garnevel.utils.ByteUtils;
import com.garnevel.utils.FileUtils;
import com.garnevel.utils.UiUtils;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The library's start: a small program that does a caller's part, a table of rows with the
 * library's menus and dialogs.
 */
public class Example {

    /**
     * The same logger is set up with log files in main and is later passed to useSystemLookAndFeel
     * in show.
     */
    private static final Logger LOGGER = Logger.getLogger("global");

    /**
     * A caller's row: a ledger with a number, shown by its name and exported as its number.
     */
    static class Ledger implements Exportable, Label {

        /**
         * The number is both the text the row shows and the only data it exports.
         */
        private final int number;

        Ledger(int number) {
            this.number = number;
        }

        @Override
        public byte[] export() {
            // The number is written as four big-endian bytes, the order ByteUtilsTest checks, so
            // ledger 3 exports as {0, 0, 0, 3}.
            return ByteUtils.intToByteArray(number, 4);
        }

        @Override
        public String getDisplayName() {
            return "Ledger " + number;
        }

        @Override
        public String toString() {
            // Keeps toString equal to the display name, so any text taken from a row reads the
            // same either way.
            return getDisplayName();
        }
    }

    /**
     * The table's model: one column with each ledger's display name.
     */
    static class LedgerModel extends CustomTableModel<Ledger> {

        /**
         * Rows are kept in model order, and with no sorter on the table a list index is also the
         * table's row index.
         */
        private final List<Ledger> ledgers = new ArrayList<>();

        void addLedgers(List<Ledger> loaded) {
            ledgers.addAll(loaded);
            // Without this event the JTable would keep its cached row count of zero and show none
            // of the loaded ledgers.
            fireTableDataChanged();
        }

        @Override
        public Ledger getEntryAt(int rowIndex) {
            // This is how the library's actions reach the Ledger behind a row; an index out of
            // range throws from the list.
            return ledgers.get(rowIndex);
        }

        @Override
        public int getRowCount() {
            return ledgers.size();
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public String getColumnName(int column) {
            return "Ledger";
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // The column index is ignored because getColumnCount always reports one column.
            return ledgers.get(rowIndex).getDisplayName();
        }
    }

    /**
     * Starts the example.
     *
     * @param args Not used.
     */
    public static void main(String[] args) {
        // The %g in the pattern is filled with the file's generation number, so with two files the
        // log goes to example0.log and example1.log, each capped near 100000 bytes.
        FileUtils.configureLogger(LOGGER, 100000, 2, "example%g.log");

        File settings = new File("example.properties");
        Integer starts = FileUtils.getIntProperty("starts", settings);
        // getIntProperty gives null when the key is missing or not a number, so a first run counts
        // 1 and a stored 4 becomes 5.
        int count = starts == null ? 1 : starts + 1;
        // Saved before the window opens so the title already shows this start; saveProperty keeps
        // any other keys in the file.
        FileUtils.saveProperty("starts", String.valueOf(count), settings);

        SwingUtilities.invokeLater(() -> show(count));
    }

    private static void show(int count) {
        // The look and feel is set before any component is created so that every component picks
        // it up.
        UiUtils.useSystemLookAndFeel(LOGGER);
        if (UiUtils.isRunningOnOSX()) {
            UiUtils.setDefaultTableCellBorderColorOSX();
        }

        JFrame frame = new JFrame("Example - started " + count + " times");
        // Disposing on close means the Close item and Esc, which close the way the title bar
        // button does, release the frame.
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        UiUtils.setEscKey(frame);

        LedgerModel model = new LedgerModel();
        JTable table = new JTable(model);
        frame.add(new JScrollPane(table));

        JMenuItem export = new JMenuItem("Export...");
        // Writes these four bytes and then each ledger's four bytes, so five ledgers give a file
        // of 4 + 5 * 4 = 24 bytes; an empty byte array would be refused.
        export.addActionListener(new ExportAction<Ledger>(table, new byte[] {'L', 'D', 'G', 'R'}));
        JMenuItem close = new JMenuItem(new CloseAction(frame, "Close"));
        close.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_DOWN_MASK));
        JMenu file = new JMenu("File");
        file.add(export);
        file.add(new JMenuItem(new CopyToClipboardAction<Ledger>(table, "Copy")));
        file.add(close);

        JMenuItem about = new JMenuItem("About...");
        // The two nulls are the icons; the test passes an ImageIcon for the dialog and an Image
        // for its window in those places.
        about.addActionListener(event -> new AboutDialog("Example", "Version 1.0", "Copyright 2026 Garnevel",
                "https://example.com", "info@example.com", null, null).setVisible(true));
        JMenu help = new JMenu("Help");
        help.add(about);

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(file);
        menuBar.add(help);
        frame.setJMenuBar(menuBar);
        frame.setSize(400, 300);
        // A null component centres the frame on the screen.
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        LoadingDialog loading = new LoadingDialog("Loading", "Loading the ledgers, please wait...", 300, 100, null);
        loading.setLocationRelativeTo(frame);
        // The ledgers are built off the event thread, and this thread never touches the model
        // directly.
        new Thread(() -> {
            List<Ledger> loaded = new ArrayList<>();
            for (int number = 1; number <= 5; number++) {
                loaded.add(new Ledger(number));
            }
            // show is still running on the event thread here, so this task can only run once the
            // modal setVisible below starts pumping events, and dispose therefore always comes
            // after the dialog is shown.
            SwingUtilities.invokeLater(() -> {
                model.addLedgers(loaded);
                // Disposing the dialog is what ends the blocking setVisible call; a window-closing
                // event alone does not close a LoadingDialog.
                loading.dispose();
            });
        }).start();
        // Modal: blocks here, while still handling events, until the loader disposes it.
        loading.setVisible(true);
    }
}
