package targeting2;

/**
 * Pair of offset angles about a fire origin, one for each
 * movement direction.
 */
public final class PreciseMea {

    /**
     * Default built from the physics default factor for both directions.
     */
    public static final PreciseMea ORIGIN =
            new PreciseMea(BulletPhysics.DEFAULT_FACTOR, BulletPhysics.DEFAULT_FACTOR);

    public final double positiveOffset;
    public final double negativeOffset;

    PreciseMea(double positiveOffset, double negativeOffset) {
        this.positiveOffset = positiveOffset;
        this.negativeOffset = negativeOffset;
    }

    @Override
    public final String toString() {
        // Formatted through the root-locale formatter without grouping.
        return MessageFormatter.formatMessage("PreciseMea({}, {})", positiveOffset, negativeOffset);
    }
}
