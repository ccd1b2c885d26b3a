/*
 * Bus listener receiving the key presses and releases that EventForwarder forwards.
 */
package targeting2;

import java.awt.event.KeyEvent;

public interface KeyInputListener extends BusListener {
    void onKeyPressed(KeyEvent event);

    void onKeyReleased(KeyEvent event);
}
