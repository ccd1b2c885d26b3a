package targeting2;

/**
 * Turns per-round times into one running count across rounds.
 */
public final class TickClock implements TimeFunction, TickListener, SimpleTickListener {
    private long tickCount;
    private long lastTick = 0;
    private final BattleRobot robot;

    public TickClock(BattleRobot robot) {
        this.robot = robot;
    }

    @Override
    public final void onRoundStart() {
        // Adds the last recorded time; recordState must run before onRoundStart for the total to move.
        // Example: recorded 500, then tickCount goes from 1000 to 1500.
        tickCount += lastTick;
    }

    @Override
    public final void recordState() {
        lastTick = robot.getTime();
    }

    @Override
    public final long convert(long roundTime) {
        // A time within the current round plus the running offset; a tickCount of 1500 and a round
        // time of 20 give 1520.
        return tickCount + roundTime;
    }

    @Override
    public final void onBattleStart() { }

    @Override
    public final void onPause() { }

    @Override
    public final void onTick() { }

    @Override
    public final void executeMove(BotCommands botCommands) { }

    @Override
    public final void planMove(BotCommands botCommands) { }

    @Override
    public final void onRoundEnd() { }
}
