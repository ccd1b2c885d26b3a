package targeting2;

import java.io.Serializable;

/**
 * Mutable point with public fields. Methods change this instance in place, and set and add return
 * this for chaining.
 */
public final class Point implements Position, Serializable {

    public double x;

    public double y;

    /**
     * The default point is the origin, (0, 0).
     */
    public Point() {
        this(0.0, 0.0);
    }


    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
    /**
     * Takes p's current coordinates, so later changes to p do not show here.
     */
    public Point(Position p) {
        this(p.x(), p.y());
    }

    @Override
    public final double x() { return this.x; }
    @Override
    public final double y() { return this.y; }

    public final Point set(double x, double y) {
        this.x = x;
        this.y = y;
        return this;
    }

    /**
     * p may be this point, since both coordinates are read before either is written.
     */
    public final Point set(Position p) {
        return set(p.x(), p.y());
    }

    /**
     * Unlike add, this returns nothing, so it cannot be chained.
     */
    public final void translate(double dx, double dy) {
        this.x += dx;
        this.y += dy;
    }

    /**
     * Passing this point doubles it, because each coordinate is read just before it is written.
     */
    public final Point add(Position other) {
        this.x += other.x();
        this.y += other.y();
        return this;
    }

    /**
     * Changes this point in place, so (5, 5) minus (2, 3) leaves (3, 2).
     */
    public final void subtractXY(double otherX, double otherY) {
        this.x -= otherX;
        this.y -= otherY;
    }

    public final void subtract(Position other) {
        subtractXY(other.x(), other.y());
    }

    /**
     * Sets this to the vector from b to a, so a (5, 7) and b (2, 3) give (3, 4); neither argument
     * changes.
     */
    public final void setRelative(Position a, Position b) {
        this.x = a.x() - b.x();
        this.y = a.y() - b.y();
    }

    @Override
    public final String toString() {
        // %g prints six significant digits, e.g. (1.00000, 2.50000).
        return String.format("(%g, %g)", x, y);
    }

    /**
     * Translates this point {@code distance} units along {@code heading} (clockwise from north) in place.
     */
    public final void addPolar(double heading, double distance) {
        double h = GeometryUtil.normalRelativeAngle(heading);
        // x uses sin and y uses cos because headings run clockwise from north, so heading pi/2 and
        // distance 10 from (0, 0) give (10, 0).
        this.x += distance * RobotHelper.sin(h);
        this.y += distance * RobotHelper.cos(h);
    }

    /**
     * Sets this point to {@code other} translated {@code distance} units along
     * {@code heading} (clockwise from north).
     */
    public final void setPolar(Position other, double heading, double distance) {
        double h = GeometryUtil.normalRelativeAngle(heading);
        // Heading 0 and distance 5 from (1, 1) give (1, 6), straight north.
        this.x = other.x() + distance * RobotHelper.sin(h);
        this.y = other.y() + distance * RobotHelper.cos(h);
    }

    /**
     * Sets this point to {@code other} translated {@code distance} units along
     * the direction of the {@code direction} vector (treated as a direction).
     * Falls back to {@code other + (distance, 0)} if {@code direction} is the
     * zero vector.
     */
    public final void setBeyond(Position other, Position direction, double distance) {
        double dx = direction.x();
        double dy = direction.y();
        double lenSq = GeometryUtil.squaredMagnitude(dx, dy);
        // A zero direction falls back to the +x axis.
        if (lenSq == 0) { this.x = other.x() + distance; this.y = other.y() + 0; return; }
        // Skips the sqrt when lenSq is already within 1e-9 of 1. For example, (3, 4) normalizes to
        // (0.6, 0.8).
        if (GeometryUtil.isNotOne(lenSq)) { double len = Math.sqrt(lenSq); dx /= len; dy /= len; }
        // The direction's length never scales the result, so other (0, 0), direction (3, 4) and
        // distance 10 give (6, 8).
        this.x = other.x() + distance * dx;
        this.y = other.y() + distance * dy;
    }

    /**
     * Rotates this vector clockwise in place by {@code angle}.
     */
    public final void rotate(double angle) {
        double a = GeometryUtil.normalRelativeAngle(angle);
        // Both coordinates are read before either is written, so the new y is built from the old
        // x.
        final double rx = this.x;
        final double ry = this.y;
        final double sinA = RobotHelper.sin(a);
        final double cosA = RobotHelper.cos(a);
        // Clockwise here means that (0, 1), pointing north, rotated by pi/2 becomes (1, 0),
        // pointing east.
        this.x = ((rx * cosA) + (ry * sinA));
        this.y = ((ry * cosA) - (rx * sinA));
    }

    /** Rotates clockwise by a pre-computed {@link Direction} without any polar fix-up. */
    public final void rotate(Direction rotation) {
        // rotation's sin and cos are used as given; the angle is not normalized.
        final double rx = this.x;
        final double ry = this.y;
        final double sinA = rotation.sin();
        final double cosA = rotation.cos();
        // These are the same formulas as rotate(double), so the result matches whenever rotation's
        // sin and cos match that angle.
        this.x = ((rx * cosA) + (ry * sinA));
        this.y = ((ry * cosA) - (rx * sinA));
    }
}
