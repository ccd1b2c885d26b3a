package targeting2;

/**
 * Receives new, broken and hit waves from EnemyWaveTracker.
 */
public interface EnemyWaveListener extends BusListener {
    void onWaveEvent(WaveEvent event);

    /**
     * Called once for each wave that has grown past the whole battlefield.
     */
    void onWaveBreak(WaveBreak event);

    void onWaveHit(WaveHit event);
}
