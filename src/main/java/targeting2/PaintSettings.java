package targeting2;

/**
 * An on/off switch for optional debug painting.
 */
public interface PaintSettings {
    /**
     * True when the optional debug graphics should be drawn.
     */
    boolean isEnabled();
}
