/*
 * Checks that CloseAction, UiUtils.closeFrame and the Esc key set up by setEscKey all close a
 * frame the way its title bar button does. They must send a window-closing event that the frame's
 * dispose-on-close setting then acts on.
 */
package com.garnevel.ui;

import com.garnevel.utils.UiUtils;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.WindowConstants;

import org.junit.Test;

import static com.garnevel.TestSupport.onEdt;
import static com.garnevel.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

public class CloseActionTest {

    /**
     * JUnit makes a new instance for each test method, so the count starts at zero in each test.
     */
    private final AtomicInteger closing = new AtomicInteger();

    private JFrame frame() {
        JFrame frame = new JFrame("Ledger");
        frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                closing.incrementAndGet();
            }
        });
        // pack makes the frame displayable without showing it, so a later isDisplayable of false
        // proves it was disposed.
        frame.pack();
        return frame;
    }

    @Test(timeout = 30000)
    public void closeActionAndCloseFrameCloseAsTheTitleBarButtonDoes() throws Exception {
        assertThrows(IllegalArgumentException.class, () -> new CloseAction(null, "Close"));

        onEdt(() -> {
            JFrame frame = frame();
            JMenuItem item = new JMenuItem(new CloseAction(frame, "Close"));
            assertEquals("Close", item.getText());
            item.doClick();
            assertFalse(frame.isDisplayable());

            JFrame other = frame();
            UiUtils.closeFrame(other);
            assertFalse(other.isDisplayable());
        });
        // Two closing events, one from the menu item and one from closeFrame, show that both go
        // through windowClosing instead of only disposing.
        assertEquals(2, closing.get());
    }

    @Test(timeout = 30000)
    public void escClosesAFrameSetUpWithSetEscKey() throws Exception {
        final JFrame[] frame = new JFrame[1];
        onEdt(() -> {
            frame[0] = frame();
            UiUtils.setEscKey(frame[0]);
            frame[0].setSize(200, 100);
            frame[0].setVisible(true);
        });
        // The robot's keys go to the focused window, so the frame must hold focus before Esc is
        // pressed.
        waitUntil(frame[0]::isFocused);

        Robot robot = new Robot();
        robot.keyPress(KeyEvent.VK_ESCAPE);
        robot.keyRelease(KeyEvent.VK_ESCAPE);
        waitUntil(() -> !frame[0].isDisplayable());
    }
}
