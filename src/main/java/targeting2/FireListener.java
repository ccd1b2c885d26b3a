package targeting2;

/**
 * Shots on both sides: enemy waves from WaveTracker2 and our own bullets through render.
 */
public interface FireListener extends WaveListener2, RenderListener {
}
