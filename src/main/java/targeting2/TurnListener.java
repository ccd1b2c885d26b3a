package targeting2;

/**
 * Per-turn hooks. The turn starts when the core records state and ends when it pauses before the
 * next turn; status events arrive through the StatusListener subject.
 */
public interface TurnListener extends TickListener, StatusListener {
    void onTurnStarted();

    void onTurnEnded();

    void onMove(MoveEvent event);

    void onGun(GunEvent event);

    void onRadar(RadarEvent event);

    void onScanResult(ScanResult result);

    @Override
    default void recordState() {
        onTurnStarted();
    }

    @Override
    default void onPause() {
        onTurnEnded();
    }

    /**
     * Empty defaults let turn listeners skip the planning and executing phases.
     */
    @Override
    default void planMove(BotCommands botCommands) {
    }

    @Override
    default void executeMove(BotCommands botCommands) {
    }
}
