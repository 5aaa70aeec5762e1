package com.garnevel.utils;

import com.garnevel.utils.validation.Validator;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.ColorUIResource;

/**
 * A utility class that contains various operations that can be performed on the
 * user interface of the application.
 */
public final class UiUtils {

    private UiUtils() {
    }

    /**
     * Displays an error message dialog with the specified parameters.
     *
     * @param comp The parent component of this dialog. It can be a null value.
     * @param title The title of the dialog. Cannot be null or empty.
     * @param message The error message to display. Cannot be null or empty.
     */
    public static void displayErrorMessage(final Component comp, final String title, final String message) {
        Validator.checkEmptyString(title);
        Validator.checkEmptyString(message);

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                JOptionPane.showMessageDialog(comp, message, title, JOptionPane.ERROR_MESSAGE);
            }
        };

        // On the event dispatch thread the dialog is shown directly and blocks until dismissed.
        // From any other thread it is queued and this method returns at once.
        if (SwingUtilities.isEventDispatchThread()) {
            JOptionPane.showMessageDialog(comp, message, title, JOptionPane.ERROR_MESSAGE);
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }

    /**
     * Sets the system's look-and-feel as the default look and feel. If an
     * exception occurred, a SEVERE message is logged and the application is
     * closed.
     *
     * @param logger The logger used to outputting the error, if an exception
     * occurs. Cannot be null.
     */
    public static void useSystemLookAndFeel(Logger logger) {
        Validator.checkNull(logger);

        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException e) {
            logger.log(Level.SEVERE, e.getMessage());
            // Any failure ends the process with status -1 instead of keeping the current look and
            // feel.
            System.exit(-1);
        }
    }

    /**
     * Checks to see whether the running operating system is MAC OS X.
     *
     * @return True if we are using the OSX operating system, false otherwise.
     */
    public static boolean isRunningOnOSX() {
        // Case-sensitive substring match on the os.name system property.
        return System.getProperty("os.name").contains("OS X");
    }

    /**
     * Sets the color of the grid in tables to a grey color.
     */
    public static void setDefaultTableCellBorderColorOSX() {
        // Stored as a ColorUIResource in the UIManager defaults, so only tables whose UI is
        // installed after this call use it.
        UIManager.put("Table.gridColor",
                new ColorUIResource(Color.GRAY));
    }

    /**
     * Sets Esc key to perform closing of the window, when pressed.
     *
     * @param frame The frame instance that will be closed.
     */
    public static void setEscKey(final JFrame frame) {
        // No modifiers; false means the action fires on key press, not release.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Disposes directly, so unlike closeFrame the windowClosing listeners and default
                // close operation are skipped.
                frame.dispose();
            }
        };
        // WHEN_IN_FOCUSED_WINDOW makes Esc work whichever child has focus. The "ESCAPE" key links
        // this binding to the action map entry.
        frame.getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        frame.getRootPane().getActionMap().put("ESCAPE", escapeAction);
    }

    /**
     * Closes the supplied JFrame by pushing the window closing event at the
     * frame.
     * 
     * @param frame The frame that will be closed.
     */
    public static void closeFrame(JFrame frame) {
        Validator.checkNull(frame);
        
        // Dispatching WINDOW_CLOSING runs the frame's default close operation and window
        // listeners, as the title-bar button would.
        WindowEvent windowClosing = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
        frame.dispatchEvent(windowClosing);
    }
}
