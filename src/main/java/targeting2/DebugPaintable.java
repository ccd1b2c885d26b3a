package targeting2;

/**
 * Marker subtype of {@link Paintable} with no members of its own.
 */
public interface DebugPaintable extends Paintable {
}
