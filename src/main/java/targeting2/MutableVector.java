package targeting2;

import java.io.Serializable;

/**
 * Mutable point with public fields. Methods change this instance in place, and set and add return
 * this for chaining.
 */
public final class MutableVector implements Point2D2, Serializable {

    public double x;

    public double y;

    public MutableVector() {
        this(0.0, 0.0);
    }


    public MutableVector(double x, double y) {
        this.x = x;
        this.y = y;
    }
    /**
     * Takes p's current coordinates, so later changes to p do not show here.
     */
    public MutableVector(Point2D2 p) {
        this(p.x(), p.y());
    }

    @Override
    public final double x() { return this.x; }
    @Override
    public final double y() { return this.y; }

    public final MutableVector set(double x, double y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public final MutableVector setFromPoint(Point2D2 p) {
        return set(p.x(), p.y());
    }

    public final void translate(double dx, double dy) {
        this.x += dx;
        this.y += dy;
    }

    public final MutableVector add(Point2D2 other) {
        this.x += other.x();
        this.y += other.y();
        return this;
    }

    public final void subtractXY(double other_x, double other_y) {
        this.x -= other_x;
        this.y -= other_y;
    }

    public final void subtract(Point2D2 other) {
        subtractXY(other.x(), other.y());
    }

    public final void setDifference(Point2D2 a, Point2D2 b) {
        this.x = a.x() - b.x();
        this.y = a.y() - b.y();
    }

    @Override
    public final String toString() {
        // %g prints six significant digits, e.g. (1.00000, 2.50000).
        return String.format("(%g, %g)", x, y);
    }

    /**
     * Translates this point {@code distance} units along {@code heading} in place.
     */
    public final void moveAlong(double heading, double distance) {
        double h = GeometryUtil.nonZero(heading);
        this.x += distance * RobotHelper.cos(h);
        this.y += distance * RobotHelper.sin(h);
    }

    /**
     * Sets this point to {@code other} translated {@code distance} units along
     * {@code heading}.
     */
    public final void setPolar(Point2D2 other, double heading, double distance) {
        double h = GeometryUtil.nonZero(heading);
        this.x = other.x() + distance * RobotHelper.cos(h);
        this.y = other.y() + distance * RobotHelper.sin(h);
    }

    /**
     * Sets this point to {@code other} translated {@code distance} units along
     * the direction of the {@code direction} vector (treated as a direction).
     * Falls back to {@code other + (distance, 0)} if {@code direction} is the
     * zero vector.
     */
    public final void setAlongVector(Point2D2 other, Point2D2 direction, double distance) {
        double dx = direction.x();
        double dy = direction.y();
        double lenSq = GeometryUtil.squaredMagnitude(dx, dy);
        // A zero direction falls back to the +x axis.
        if (lenSq == 0) { this.x = other.x() + distance; this.y = other.y() + 0; return; }
        // Skips the sqrt when lenSq is already within 1e-9 of 1. For example, (3, 4) normalizes to
        // (0.6, 0.8).
        if (GeometryUtil.isNotOne(lenSq)) { double len = Math.sqrt(lenSq); dx /= len; dy /= len; }
        this.x = other.x() + distance * dx;
        this.y = other.y() + distance * dy;
    }

    /**
     * Rotates this vector in place by {@code angle}.
     */
    public final void rotate(double angle) {
        double a = GeometryUtil.nonZero(angle);
        // Both coordinates are read before either is written, so the new y is built from the old
        // x.
        final double rx = this.x;
        final double ry = this.y;
        final double sin_Angle = RobotHelper.sin(a);
        final double cos_Angle = RobotHelper.cos(a);
        this.x = ((rx * sin_Angle) + (ry * cos_Angle));
        this.y = ((ry * sin_Angle) - (rx * cos_Angle));
    }

    /** Rotates by a pre-computed {@link Direction} without any polar fix-up. */
    public final void rotateBy(Direction forward) {
        // forward's sin and cos are used as given; nonZero is not applied.
        final double rx = this.x;
        final double ry = this.y;
        final double sin_Angle = forward.sin();
        final double cos_Angle = forward.cos();
        this.x = ((rx * sin_Angle) + (ry * cos_Angle));
        this.y = ((ry * sin_Angle) - (rx * cos_Angle));
    }
}
