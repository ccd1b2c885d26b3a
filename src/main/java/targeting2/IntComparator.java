/*
 * Orders two indices; applyAsInt returns exactly what compare returns.
 */
package targeting2;

/**
 * Orders element indices.
 */
public interface IntComparator {

    int compare(int a, int b);

    default int applyAsInt(final int a, final int b) {
        return compare(a, b);
    }
}
