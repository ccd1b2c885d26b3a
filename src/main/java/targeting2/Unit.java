package targeting2;

/**
 * A robot seen by the tracker, either a teammate or an enemy.
 */
public interface Unit
{
    String getName();

    int getIndex();

    boolean isTeammate();

    /**
     * Returns true if this unit is currently visible.
     */
    boolean isScanned();

    /**
     * Returns true until the unit dies in the current round.
     */
    boolean isAlive();

    /**
     * Returns the latest state.
     */
    ScanEvent getState();

    /**
     * Returns the state at the given time.
     */
    ScanEvent getStateAt(long time);
}
