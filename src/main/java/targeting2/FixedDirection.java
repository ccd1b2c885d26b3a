package targeting2;

/**
 * A {@link Direction} whose sine and cosine are given precomputed; the angle is passed only to
 * name it at the call site.
 */
public final class FixedDirection implements Direction {
    private final double sin;
    private final double cos;

    /**
     * sin and cos are not checked against the angle or against each other, so callers must pass
     * matching values.
     */
    public FixedDirection(double angle, double sin, double cos) {
        this.sin = sin;
        this.cos = cos;
    }

    @Override
    public final double sin() {
        return sin;
    }

    @Override
    public final double cos() {
        return cos;
    }
}
