/*
 * Field of a fixed width and height. It gives its center, four corner points inset by 18, and a
 * containment test with bounds inset by 10.
 */
package targeting2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class RectangularField
    implements BattleField {

    private final double width;
    private final double height;

    private final Position center;
    private final List<Point> corners;

    public RectangularField(double width, double height) {
        this.width = width;
        this.height = height;

        this.center = new Point(0.5 * width, 0.5 * height);

        // Order: left down, left up, right up, right down. Example: an 800 by 600 field gives (18,
        // 18), (18, 582), (782, 582) and (782, 18). The list cannot be modified.
        this.corners = Collections.unmodifiableList(Arrays.asList(
                // left down
                new Point(18.0, 18.0),
                // left up
                new Point(18.0, height - 18.0),
                // right up
                new Point(width - 18.0, height - 18.0),
                // right down
                new Point(width - 18.0, 18.0)));
    }

    @Override
    public final double getWidth() {
        return width;
    }

    @Override
    public final double getHeight() {
        return height;
    }

    @Override
    public final Position getCenter() {
        return center;
    }

    @Override
    public final List<Point> getCorners() {
        return corners;
    }

    @Override
    public final boolean contains(final Position point) {
        double x = point.getX(), y = point.getY();
        // The bounds are inclusive. Example: in an 800 by 600 field, x from 10 to 790 and y from
        // 10 to 590 pass.
        return x >= 10.0
            && y >= 10.0
            && x <= width - 10.0
            && y <= height - 10.0;
    }
}
