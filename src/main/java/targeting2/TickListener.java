package targeting2;

/**
 * Per-tick lifecycle callbacks, plus battle start, round start, round end and pause hooks.
 */
public interface TickListener extends BusListener {
    void onBattleStart();

    void onRoundStart();

    void recordState();

    void onTick();

    void planMove(BotCommands botCommands);

    void executeMove(BotCommands botCommands);

    void onPause();

    void onRoundEnd();
}
