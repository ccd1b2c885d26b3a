package targeting2;

/**
 * Shots on both sides: enemy waves from EnemyWaveTracker and our own bullets through render.
 */
public interface FireListener extends EnemyWaveListener, ShotListener {
}
