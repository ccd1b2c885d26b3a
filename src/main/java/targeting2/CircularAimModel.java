package targeting2;

public final class CircularAimModel {
    private final BattleField battlefield;

    public CircularAimModel(BattleField field) {
        battlefield = field;
    }

    /**
     * Keeps the point 19 pixels inside each wall, beyond whatever clampToField does; true if
     * either step moved it.
     */
    public final boolean register(Point point) {
        boolean moved = false;
        moved = moved | RobotHelper.clampToField(battlefield, point);
        BattleField field = battlefield;
        Point pos = point;
        boolean clamped = false;
        {
            double limit = 19.0;
            if (pos.x < limit) {
                pos.x = limit;
                clamped = true;
            }
            else {
                limit = field.getWidth() - 19.0;
                if (pos.x > limit) {
                    pos.x = limit;
                    clamped = true;
                }
            }
            limit = 19.0;
            if (pos.y < limit) {
                pos.y = limit;
                clamped = true;
            }
            else {
                limit = field.getHeight() - 19.0;
                if (pos.y > limit) {
                    pos.y = limit;
                    clamped = true;
                }
            }
        }
        boolean smoothed = clamped;
        return moved | smoothed;
    }

    /**
     * Slides an out-of-field point along the circle around center until it lies within the
     * 19-pixel margin.
     */
    public final boolean orbitalSmooth(Position center, Point point2, int smoothDirection, boolean forceSmooth) {
        BattleField field = battlefield;
        int dir = smoothDirection;
        Point pos = point2;
        Position center1 = center;
        boolean changed = false;
        double rx = field.getWidth() - 19.0;
        double ry = field.getHeight() - 19.0;
        // NaN marks that the radius is unset; it is taken from the first out-of-field point so
        // later passes keep it.
        double absDistanceSquared = Double.NaN;
        {
            int searchCount = 0;
            // Each pass fixes one wall; fixing one may push the point past another, so up to 4
            // passes.
            while (searchCount < 4) {
                if (pos.x < 19.0) {
                    if (Double.isNaN(absDistanceSquared)) {
                        absDistanceSquared = Geometry.distanceSq(center1, pos);
                    }
                    pos.x = 19.0;
                    // Pythagoras on the fixed radius: if radius squared is below the wall distance
                    // squared this is NaN.
                    double remaining = absDistanceSquared - Geometry.square(center1.getX() - 19.0);
                    // dir picks which way round the circle the point slides.
                    pos.y = center1.getY() + dir * Math.sqrt(remaining);
                    changed = true;
                }
                else if (pos.x > rx) {
                    if (Double.isNaN(absDistanceSquared)) {
                        absDistanceSquared = Geometry.distanceSq(center1, pos);
                    }
                    pos.x = rx;
                    double remaining = absDistanceSquared - Geometry.square(rx - center1.getX());
                    pos.y = center1.getY() - dir * Math.sqrt(remaining);
                    changed = true;
                }
                else if (pos.y < 19.0) {
                    if (Double.isNaN(absDistanceSquared)) {
                        absDistanceSquared = Geometry.distanceSq(center1, pos);
                    }
                    double remaining = absDistanceSquared - Geometry.square(center1.getY() - 19.0);
                    pos.x = center1.getX() - dir * Math.sqrt(remaining);
                    pos.y = 19.0;
                    changed = true;
                }
                else if (pos.y > ry) {
                    if (Double.isNaN(absDistanceSquared)) {
                        absDistanceSquared = Geometry.distanceSq(center1, pos);
                    }
                    double remaining = absDistanceSquared - Geometry.square(ry - center1.getY());
                    pos.x = center1.getX() + dir * Math.sqrt(remaining);
                    pos.y = ry;
                    changed = true;
                }
                else {
                    break;
                }
                ++searchCount;
            }
            if (searchCount == 4) {
                LogHolder.logger.warn("orbitalSmooth takes 4 times to finish");
            }
        }
        boolean smoothed = changed;
        boolean result = false;
        boolean moved = smoothed;
        result = result | moved;
        if (forceSmooth) {
            // Forced clamp as a final step, for points the circle cannot bring inside.
            moved = RobotHelper.clampToField(battlefield, point2);
            result = result | moved;
        }
        return result;
    }
}
