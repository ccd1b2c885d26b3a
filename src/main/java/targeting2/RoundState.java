package targeting2;

/**
 * Adds in-place updates: copying another state, or stepping one tick.
 */
public interface RoundState extends MotionState {

    void copyFrom(GameState state);
    /**
     * Both methods change this state in place, and applyMove and init just route through them.
     */
    void apply(Aim aim);

    /** Steps one tick, as {@link #apply}. */
    default void applyMove(Aim aim) { apply(aim); }

    /** Starts over from the robot's state at the current tick. */
    default void init(BattleRobot robot) { copyFrom(robot); }
}
