package targeting2;

/**
 * Adds no methods of its own to WaveListener2.
 */
public interface WaveObserver extends WaveListener2 {
}
