package targeting2;

/**
 * Per-tick lifecycle callbacks, plus round start, round end, pause and resume hooks.
 */
public interface TickListener extends BusListener {
    void onRoundStart();

    void advance();

    void recordState();

    void onRoundEnd();

    void planMove(BotCommands botCommands);

    void executeMove(BotCommands botCommands);

    void onPause();

    void onResume();
}
