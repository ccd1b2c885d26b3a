package targeting2;

/**
 * Shared carrier for {@link Geometry} implementations: captures the
 * {@link FireInfo} reference and the wave's speed once at construction.
 *
 * Subclasses implement {@link #collidesWithin}, which receives the wave's
 * travelled distance at the end and at the start of the snapshot's tick.
 */
public abstract class BoundsTrackerBase implements Geometry {

    protected final FireInfo event;
    private double waveSpeed;

    protected BoundsTrackerBase(FireInfo event) {
        this.event = event;
        // Wave speed is captured once, so later changes behind event do not affect it.
        this.waveSpeed = BulletPhysics.waveSpeed(event);
    }

    @Override public final FireInfo event() { return event; }
    @Override public final boolean collidesWith(MotionSnapshot snapshot) {
        // Ticks since firing times speed. For example, speed 11 fired at 100 and a snapshot at 103
        // give inner 33 and outer 44; at the fire tick they are 0 and 11.
        double innerRadius = (snapshot.timestamp() - event.timestamp()) * waveSpeed;
        return collidesWithin(snapshot, innerRadius + waveSpeed, innerRadius);
    }

    protected abstract boolean collidesWithin(MotionSnapshot w, double outerRadius, double innerRadius);

}
