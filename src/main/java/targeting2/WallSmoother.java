/*
 * Keeps points inside the battlefield with a 19-unit margin from each wall, changing them in place
 * and reporting whether they moved. register clamps a point straight in, while orbitalSmooth
 * slides an outside point along the circle about a given center onto the margin line, keeping its
 * distance from that center.
 */
package targeting2;

public final class WallSmoother {
    private final BattleField battlefield;

    public WallSmoother(BattleField field) {
        battlefield = field;
    }

    public final boolean register(Point point) {
        boolean moved = false;
        moved = moved | RobotHelper.clampToField(battlefield, point);
        boolean clamped = false;
        {
            double limit = 19.0;
            // Example on an 800-wide field: x of 5 becomes 19, and x of 790 exceeds 781 and
            // becomes 781.
            if (point.x < limit) {
                point.x = limit;
                clamped = true;
            }
            else {
                limit = battlefield.getWidth() - 19.0;
                if (point.x > limit) {
                    point.x = limit;
                    clamped = true;
                }
            }
            limit = 19.0;
            if (point.y < limit) {
                point.y = limit;
                clamped = true;
            }
            else {
                limit = battlefield.getHeight() - 19.0;
                if (point.y > limit) {
                    point.y = limit;
                    clamped = true;
                }
            }
        }
        return moved | clamped;
    }

    public final boolean orbitalSmooth(Position center, Point point, int smoothDirection, boolean forceSmooth) {
        int dir = smoothDirection;
        boolean changed = false;
        double rx = battlefield.getWidth() - 19.0;
        double ry = battlefield.getHeight() - 19.0;
        // NaN marks the radius as not yet taken; it is measured once, from the point as first
        // given, so later passes keep that original distance from the center.
        double radiusSquared = Double.NaN;
        {
            int searchCount = 0;
            // Sliding onto one wall can carry the other coordinate past a neighbouring wall, as
            // near a corner, so the point is checked again, for up to four passes.
            while (searchCount < 4) {
                if (point.x < 19.0) {
                    if (Double.isNaN(radiusSquared)) {
                        radiusSquared = Geometry.distanceSq(center, point);
                    }
                    point.x = 19.0;
                    double remaining = radiusSquared - Geometry.square(center.getX() - 19.0);
                    // Example: center (100,100), point (10,100), dir 1 gives radiusSquared 8100
                    // and remaining 8100 - 81^2 = 1539, so y becomes about 139.2.
                    point.y = center.getY() + dir * Math.sqrt(remaining);
                    changed = true;
                }
                else if (point.x > rx) {
                    if (Double.isNaN(radiusSquared)) {
                        radiusSquared = Geometry.distanceSq(center, point);
                    }
                    point.x = rx;
                    double remaining = radiusSquared - Geometry.square(rx - center.getX());
                    // The sign of dir alternates across the walls, so one direction walks the same
                    // way round the field on every wall.
                    point.y = center.getY() - dir * Math.sqrt(remaining);
                    changed = true;
                }
                else if (point.y < 19.0) {
                    if (Double.isNaN(radiusSquared)) {
                        radiusSquared = Geometry.distanceSq(center, point);
                    }
                    double remaining = radiusSquared - Geometry.square(center.getY() - 19.0);
                    point.x = center.getX() - dir * Math.sqrt(remaining);
                    point.y = 19.0;
                    changed = true;
                }
                else if (point.y > ry) {
                    if (Double.isNaN(radiusSquared)) {
                        radiusSquared = Geometry.distanceSq(center, point);
                    }
                    double remaining = radiusSquared - Geometry.square(ry - center.getY());
                    point.x = center.getX() + dir * Math.sqrt(remaining);
                    point.y = ry;
                    changed = true;
                }
                else {
                    break;
                }
                ++searchCount;
            }
            // After four passes the point may still lie outside the margin; it stays there unless
            // forceSmooth clamps it below.
            if (searchCount == 4) {
                LogHolder.logger.warn("orbitalSmooth takes 4 times to finish");
            }
        }
        boolean result = false;
        boolean moved = changed;
        result = result | moved;
        if (forceSmooth) {
            moved = RobotHelper.clampToField(battlefield, point);
            result = result | moved;
        }
        return result;
    }
}
