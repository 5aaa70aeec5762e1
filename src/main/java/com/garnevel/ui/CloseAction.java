package com.garnevel.ui;

import com.garnevel.utils.validation.Validator;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;

/**
 * Represents the close action of a JFrame. This class should be used for
 * closing windows using the keyboard accelerator.
 */
public class CloseAction extends AbstractAction {

    private final JFrame frame;

    /**
     * Constructs a new CloseAction.
     *
     * @param frame The frame associated to this ActionListener. Cannot be null.
     * @param title The string associated to the AbstractAction, displayed in
     * the menu. If null, the string will be empty.
     */
    public CloseAction(JFrame frame, String title) {
        // A null title is turned into an empty string before it reaches AbstractAction.
        super(title == null ? "" : title);
        Validator.checkNull(frame);
        this.frame = frame;
    }

    /**
     * Dispatches a window closing event to the frame.
     *
     * @param event The action event.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // Sends WINDOW_CLOSING instead of calling dispose, so the frame's default close operation
        // and window listeners run as if the title-bar close button were used.
        WindowEvent windowClosing = new WindowEvent(frame, WindowEvent.WINDOW_CLOSING);
        frame.dispatchEvent(windowClosing);
    }
}
