/*
 * Receives a WavePassEvent when WaveChecker sees a wave pass its target.
 */
package targeting2;

public interface FireSink {
    void accept(WavePassEvent event);
}
