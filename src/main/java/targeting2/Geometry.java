package targeting2;

/**
 * A {@code Geometry} is bound to the {@link FireInfo} it was created for and
 * reports whether a {@link Wave2} snapshot collides with it.
 */
public interface Geometry {

    /**
     * Source firing record.
     *
     * @return the bound {@link FireInfo}
     */
    FireInfo event();

    /**
     * Returns true if {@code wave} collides with this {@code Geometry}.
     *
     * @param wave the wave to test
     * @return {@code true} for a collision
     */
    boolean collidesWith(Wave2 wave);
}
