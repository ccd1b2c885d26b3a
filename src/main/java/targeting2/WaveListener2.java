package targeting2;

/**
 * Receives new, broken and hit waves from WaveTracker2.
 */
public interface WaveListener2 extends BusListener {
    void onWaveEvent(WaveEvent event);

    void onWaveBreak(WaveBreak event);

    void onWaveHit(WaveHit event);
}
