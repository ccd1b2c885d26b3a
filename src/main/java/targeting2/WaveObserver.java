package targeting2;

/**
 * Adds no methods of its own to EnemyWaveListener.
 */
public interface WaveObserver extends EnemyWaveListener {
}
