/*
 * Implements Painter over a java.awt Graphics2D, turning positions, radii and radian angles into
 * Java2D shapes that it draws or fills. The target context is copied from GraphicsHolder.graphics
 * when an instance is built, so the holder must be set first. Segment and ray helpers project
 * their end points with GeometryUtil.project and reuse drawLine.
 */
package targeting2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws into a {@link Graphics2D}.
 */
public final class Graphics2DPainter implements Painter {
    /**
     * Captured once at construction; later changes to GraphicsHolder do not reach an existing
     * painter.
     */
    Graphics2D graphics = GraphicsHolder.graphics;

    @Override
    public final void setColor(Color color) {
        graphics.setColor(color);
    }

    @Override
    public final void drawCircle(Position center, double radius) {
        graphics.draw(circleShape(center, radius));
    }

    @Override
    public final void fillCircle(Position center, double radius) {
        graphics.fill(circleShape(center, radius));
    }

    @Override
    public final void drawArc(Position center, double radius, double startAngle, double extent) {
        graphics.draw(arcShape(center, radius, startAngle, extent, Arc2D.OPEN));
    }

    @Override
    public final void fillArc(Position position, double startAngle, double extent) {
        // Draws a pie wedge of fixed radius 1200 from the position, because the interface passes
        // no radius for fills.
        graphics.fill(arcShape(position, 1200.0, startAngle, extent, Arc2D.PIE));
    }

    @Override
    public final void drawLine(Position from, Position to) {
        graphics.draw(new Line2D.Double(from.x(), from.y(), to.x(), to.y()));
    }

    @Override
    public final void drawSegment(Position center, double angle, double distance1, double distance2) {
        drawLine(
                GeometryUtil.project(center, angle, distance1),
                GeometryUtil.project(center, angle, distance2)
        );
    }

    @Override
    public final void drawRay(Position position, double angle, double distance) {
        drawLine(position, GeometryUtil.project(position, angle, distance));
    }

    @Override
    public final void drawMarker(Position position) {
        // Draws a 36 by 36 square centred on the position, with its corner 18 units back on each
        // axis.
        graphics.draw(new Rectangle2D.Double(position.x() - 18, position.y() - 18, 36, 36));
    }

    @Override
    public final void drawText(String string, Position position) {
        // Coordinates are narrowed to float for the float overload of drawString.
        graphics.drawString(string, (float) position.x(), (float) position.y());
    }

    /**
     * Creates a {@link Ellipse2D.Double} from the given parameters, subtracting the radii to get the top-left corner.
     */
    private static Ellipse2D circleShape(Position position, double radius) {
        return new Ellipse2D.Double(position.x() - radius, position.y() - radius, 2 * radius,
                2 * radius);
    }

    /**
     * Angles arrive in radians and are shifted back a quarter turn before conversion: startAngle
     * π/2 gives 0°, startAngle 0 gives -90°, and extent π/4 gives 45°.
     */
    private static Arc2D arcShape(Position position, double radius, double startAngle, double extent, int arcType) {
        var arc = new Arc2D.Double();
        arc.setArcByCenter(position.x(), position.y(),
                radius, Math.toDegrees(startAngle - Math.PI / 2), Math.toDegrees(extent),
                arcType);
        return arc;
    }
}
