package targeting2;

import java.awt.Graphics2D;

/**
 * The graphics of the current Robocode paint call; each new Graphics2DPainter draws into it.
 */
public final class GraphicsHolder {
    /**
     * Set by EventForwarder.onPaint before any painter is built; null until the first paint call.
     */
    public static Graphics2D graphics;
}
