package targeting2;

/**
 * An indexed, writable sequence of weights.
 */
public interface WeightVector {
    DoubleIterator iterator();

    int size();

    double get(int index);

    void set(int index, double value);
}
