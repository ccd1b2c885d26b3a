package targeting2;

import java.awt.Color;
import java.awt.event.KeyEvent;

/**
 * A debug switch flipped by one key. While it is on, it paints a small lamp in its colour at its
 * screen point. It starts off.
 */
public final class KeyToggle implements Indicator, KeyInputListener, Paintable {
    private final int keyCode;
    private final Color color;
    /**
     * The point is stored as given, so later changes to it move the lamp.
     */
    private final Point position;
    private boolean enabled;

    public KeyToggle(int keyCode, Color color, Point position) {
        this.keyCode = keyCode;
        this.color = color;
        this.position = position;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void onKeyPressed(KeyEvent event) {
        // Each press of the matching key flips the state, and releases are ignored.
        if (event.getKeyCode() == keyCode) {
            enabled = !enabled;
        }
    }

    @Override
    public final void onKeyReleased(KeyEvent event) {
    }

    @Override
    public final void paint(Painter painter) {
        if (enabled) {
            painter.setColor(color);
            // Radius 4 around the point given to the constructor.
            painter.fillCircle(position, 4.0);
        }
    }
}
