package targeting2;

public interface FireInfo extends Timed {

    /**
     * @return the firer
     */
    Unit getFirer();

    /**
     * @return the power of the bullet
     */
    double getPower();

    /**
     * @return the starting position of this bullet
     */
    Position getOrigin();

    /**
     * @return the tick the bullet was fired, the same as {@link #getTime()}
     */
    default long getFireTime() {
        return getTime();
    }

    /**
     * @return the tick the bullet was fired, the same as {@link #getTime()}
     */
    default long timestamp() {
        return getTime();
    }
}
