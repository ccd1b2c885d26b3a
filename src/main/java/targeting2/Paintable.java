package targeting2;

/**
 * Listener that draws its debug graphics with the given painter.
 */
public interface Paintable extends BusListener {
    /**
     * Draws this listener's debug graphics only through the painter passed in.
     */
    void paint(Painter painter);

    /**
     * Game-event hook; does nothing unless overridden.
     */
    default void onGameEvent() {
    }
}
