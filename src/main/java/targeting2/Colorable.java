package targeting2;

/**
 * Something that can take the robot's colour scheme.
 */
public interface Colorable {
    /**
     * The colours to take come from the given box.
     */
    void setColors(ColorBox colorBox);
}
