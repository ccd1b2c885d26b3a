package targeting2;

/**
 * Fixed-size ring of doubles; when full, add overwrites the oldest value.
 */
public interface DoubleRing {

    int size();

    void clear();

    /**
     * The oldest value, which a full ring overwrites on the next add.
     */
    double oldest();

    /**
     * Returns true once the value is stored.
     */
    boolean add(double value);
}
