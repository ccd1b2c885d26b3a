package targeting2;

/**
 * Battle and round hooks: the core's once-per-battle onRoundStart starts the battle and its
 * once-per-round advance starts each round.
 */
public interface BattleEventListener extends TickListener {
    void onBattleStarted();

    void onRoundStarted();

    void onInitialized();

    void onCleanup();

    void onBattleInfo(BattleInfo info);

    void onBattleInfoUpdated(BattleInfo info);

    @Override
    default void onRoundStart() {
        onBattleStarted();
    }

    @Override
    default void advance() {
        onRoundStarted();
    }
}
