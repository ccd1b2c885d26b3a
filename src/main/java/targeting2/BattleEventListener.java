package targeting2;

/**
 * Battle and round hooks: the core's once-per-battle onBattleStart starts the battle and its
 * once-per-round onRoundStart starts each round.
 */
public interface BattleEventListener extends TickListener {
    void onBattleStarted();

    void onRoundStarted();

    void onInitialized();

    void onCleanup();

    void onBattleInfo(BattleInfo info);

    void onBattleInfoUpdated(BattleInfo info);

    /**
     * Maps the core's callback onto this interface's hook, so implementers override
     * onBattleStarted only.
     */
    @Override
    default void onBattleStart() {
        onBattleStarted();
    }

    /**
     * Same bridge for rounds: implement onRoundStarted.
     */
    @Override
    default void onRoundStart() {
        onRoundStarted();
    }
}
