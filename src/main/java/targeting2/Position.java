package targeting2;

import java.io.Serializable;

/**
 * Read-only view of a point. An implementation such as Point can still change underneath.
 */
public interface Position extends Serializable {
    double x();
    double y();

    /**
     * These are aliases of x() and y(), so overriding x() changes both.
     */
    default double getX() { return x(); }

    default double getY() { return y(); }
}
