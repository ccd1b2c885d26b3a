package targeting2;

/**
 * Contract for a collector of pending {@link Geometry}s and an arriving
 * {@link MotionState} stream; fires a {@link CollisionListener} callback
 * when a pending {@code Geometry.collidesWith(MotionSnapshot)} test returns true.
 */
public interface WaveTable {

    /**
     * Drops all stored state.
     */
    void clear();

    /**
     * Records a snapshot of {@code motionState} and runs collision tests
     * against every pending entry.
     *
     * @param motionState the arriving state
     */
    void update(MotionState motionState);

    /**
     * Registers a new pending entry. It is first tested against the recorded
     * snapshots from its fire time on; if none collides it is kept until
     * {@link #update} delivers one that does.
     *
     * @param event fire event that seeds the {@link Geometry}
     * @param payload optional caller-supplied payload per entry
     */
    void addWave(FireInfo event, Object payload);
}
