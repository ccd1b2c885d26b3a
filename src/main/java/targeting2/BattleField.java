package targeting2;

import java.util.List;

/*
 * Immutable rectangular playing field.
 */
public interface BattleField {

    double getWidth();

    double getHeight();

    Point2D2 getCenter();

    List<? extends Point2D2> getCorners();

    boolean contains(Point2D2 point);
}
