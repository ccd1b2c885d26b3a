package targeting2;

/**
 * Read-only view of a set of candidate-wave indices.
 */
public interface IndexView extends IntSet {

    default boolean isEmpty() {
        return RobotHelper.isEmpty(this);
    }
}
