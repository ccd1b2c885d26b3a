package targeting2;

public interface FireInfo extends Timed {

    /**
     * @return the firer
     */
    Robot getFirer();

    /**
     * @return the power of the bullet
     */
    double getPower();

    /**
     * @return the starting position of this bullet
     */
    Point2D2 getOrigin();
}
