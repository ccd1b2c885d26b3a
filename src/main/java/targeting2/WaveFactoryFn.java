package targeting2;

/**
 * Factory that produces a {@link Geometry} for a given {@link FireInfo}.
 */
public interface WaveFactoryFn {

    /**
     * Builds a {@link Geometry} bound to the supplied fire record.
     *
     * @param event the firing record
     * @return a fresh {@code Geometry}
     */
    Geometry createCollision(FireInfo event);
}
