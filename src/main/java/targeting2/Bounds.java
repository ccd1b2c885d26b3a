/*
 * Geometry reporting a center value with its lower and upper limits.
 */
package targeting2;

public interface Bounds extends Geometry {
    double center();

    double lower();

    double upper();
}
