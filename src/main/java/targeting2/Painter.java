package targeting2;

import java.awt.Color;

/**
 * Encapsulates the drawing functions used to draw debug primitives.
 */
public interface Painter {
    /**
     * Sets the color used for subsequent drawing operations.
     */
    void setColor(Color color);

    /**
     * Draws a circle centered at the given point with the given radius.
     */
    void drawCircle(Position center, double radius);

    /**
     * Fills a circle centered at the given point with the given radius.
     */
    void fillCircle(Position center, double radius);

    /**
     * Draws an arc centered at the given point with the given radius.
     */
    void drawArc(Position center, double radius, double startAngle, double extent);

    /**
     * Unlike drawArc, this takes no radius; the implementation chooses a fixed one.
     */
    void fillArc(Position position, double startAngle, double extent);

    void drawLine(Position from, Position to);

    /**
     * Draws the part of the ray from the position at the given angle that lies between the two
     * distances.
     */
    void drawSegment(Position position, double angle, double distance1, double distance2);

    /**
     * Draws a line from the position out along the angle for the given distance.
     */
    void drawRay(Position position, double angle, double distance);

    /**
     * Marks a point with a fixed-size shape whose size is chosen by the implementation.
     */
    void drawMarker(Position position);

    void drawText(String string, Position position);
}
