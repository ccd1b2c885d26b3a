package targeting2;

/**
 * The {@link Direction} of a Robocode heading, its sine and cosine computed once.
 */
public final class Heading implements Direction {
    private final double sin;
    private final double cos;

    /**
     * Takes radians, as Math.sin and Math.cos expect.
     */
    public Heading(double radians) {
        this.sin = Math.sin(radians);
        this.cos = Math.cos(radians);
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
