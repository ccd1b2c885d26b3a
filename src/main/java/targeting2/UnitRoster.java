/*
 * Read-only access to every unit, to this robot, and to filtered views.
 */
package targeting2;

public interface UnitRoster
{
    int getCount();

    Unit getSelf();

    Iterable<Unit> getEnemies();

    Iterable<Unit> getOthers();

    Iterable<Unit> getVisible();

    Unit getUnit(int index);
}
