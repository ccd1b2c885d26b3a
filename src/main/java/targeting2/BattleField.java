/*
 * Read-only view of a rectangular field: its size, its center, its corner points and a containment
 * test.
 */
package targeting2;

import java.util.List;

/*
 * Immutable rectangular playing field.
 */
public interface BattleField {

    double getWidth();

    double getHeight();

    Position getCenter();

    List<? extends Position> getCorners();

    boolean contains(Position point);
}
