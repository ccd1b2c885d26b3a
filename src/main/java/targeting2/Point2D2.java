package targeting2;

import java.io.Serializable;

/**
 * Read-only view of a point. An implementation such as MutableVector can still change underneath.
 */
public interface Point2D2 extends Serializable {
    double x();
    double y();
}
