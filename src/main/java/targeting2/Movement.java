/*
 * Command source that MovementSelector plans with and paints.
 */
package targeting2;

public interface Movement extends CommandSource {
    void paint(Painter painter);
}
