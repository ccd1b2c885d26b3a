package targeting2;

/**
 * A component with per-turn battle work in onTick. It rides on the TickListener subject: the
 * core's per-turn onRoundEnd call runs onTick, before planMove and executeMove. It paints as a
 * {@link Paintable}.
 */
public interface BattleListener extends TickListener, Paintable {
    void onTick();

    void onFrame();

    /** Round-end hook; nothing needs it by default. */
    default void onRoundEndedTick() {
    }

    @Override
    default void onRoundEnd() {
        onTick();
    }
}
