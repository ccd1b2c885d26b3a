package targeting2;

/**
 * A component with per-turn battle work in its TickListener onTick, which the core calls before
 * planMove and executeMove. It paints as a {@link Paintable}.
 */
public interface BattleListener extends TickListener, Paintable {
    /**
     * A frame hook kept separate from the per-turn onTick work.
     */
    void onFrame();

    /** Round-end hook; nothing needs it by default. */
    default void onRoundEndedTick() {
    }
}
