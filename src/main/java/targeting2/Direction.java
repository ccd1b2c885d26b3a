package targeting2;

/**
 * An angle (radians, clockwise from north) held as its sine and cosine.
 */
public interface Direction {
    /**
     * Clockwise from north, the sine is the x component and the cosine the y component.
     */
    double sin();

    double cos();
}
