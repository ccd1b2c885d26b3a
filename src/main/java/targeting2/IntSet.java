/*
 * A set of ints whose contains defaults to RobotHelper.contains, which implementations may
 * override.
 */
package targeting2;

/**
 * A set of ints.
 */
public interface IntSet {

    int size();

    IntIterator iterator();

    default boolean contains(final int value) {
        return RobotHelper.contains(this, value);
    }
}
