package targeting2;

/**
 * Published once one of our waves has passed the enemy it was queued for; the payload is the
 * queued Sample.
 */
public final class WavePassEvent {
    public final Unit unit;
    public final Object payload;

    /**
     * The fire is not kept.
     */
    public WavePassEvent(FireInfo fire, Unit unit, Object payload) {
        this.unit = unit;
        this.payload = payload;
    }
}
