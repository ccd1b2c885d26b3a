package targeting2;

/**
 * Read-only view of this robot at the current tick, plus the fixed facts of the battle. As a
 * {@link GameState} its heading is the body heading.
 */
public interface BattleRobot extends GameState {
    String getName();

    /** Opponents still alive. */
    int getOthers();

    /**
     * Delegates to getOthers, so both always agree.
     */
    default int getOthersCount() { return getOthers(); }

    int getRoundNum();

    /** Debug verbosity; WallCollisionHandler logs enemy wall hits at 1 or below. */
    int getDebugLevel();

    /**
     * Both of these aliases return the current position, so they move with the robot every tick.
     */
    default Position getLocation() { return getPosition(); }

    default Position getOrigin() { return getPosition(); }

    /** Where a bullet ordered now leaves from: the robot's position, before its next move. */
    default Position getFirePosition() { return getPosition(); }

    double getEnergy();

    double getGunHeading();

    double getRadarHeading();

    double getGunHeat();

    double getGunTurnRemaining();

    /** The radar's remaining turn; not zero while a full spin is in progress. */
    double getRadarTurnRemaining();

    double getGunCoolingRate();

    /** An immutable copy of this tick whose heading is the radar heading. */
    MotionSnapshot getSnapshot();

    BattleField getField();

    /**
     * This alias and the next both delegate to getField, so all three names give the same field.
     */
    default BattleField getBattleField() { return getField(); }

    default BattleField getArena() { return getField(); }
}
