package targeting2;

/**
 * Listener fired when a pending {@link Geometry} matches an arriving
 * {@link targeting2.MotionSnapshot} snapshot. The {@code Object userData} parameter
 * is the caller-supplied tag passed in the original
 * {@link WaveTable#addWave(FireInfo, Object)} call.
 */
public interface CollisionListener {

    /**
     * Notifies consumers that a pending {@link Geometry} matched an
     * arriving wave snapshot.
     *
     * @param shape    the {@link Geometry} created for the scheduled event
     * @param userData caller-supplied tag
     */
    void onCollision(Geometry shape, Object userData);
}
