/*
 * Immutable holder for a bearing, the value passed as distance (stored as halfWidth) and a new
 * Point built from the given position.
 */
package targeting2;

public final class Coords {
    public final double bearing;
    public final double halfWidth;
    public final Position position;

    public Coords(double bearing, double distance, Position position) {
        this.bearing = bearing;
        this.halfWidth = distance;
        this.position = new Point(position);
    }
}
