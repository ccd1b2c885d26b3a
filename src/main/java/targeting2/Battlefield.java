package targeting2;

/**
 * Read-only view of every unit in the battle, including this robot.
 */
public interface Battlefield
{
    /**
     * Counts this robot plus the others.
     */
    int getCount();

    Unit getSelf();

    Iterable getEnemies();

    Iterable getOthers();

    Iterable getVisible();

    Unit getUnit(int index);
}
