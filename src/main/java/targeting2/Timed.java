package targeting2;

/**
 * Something stamped with a game tick. Implementors override one of the two accessors; each
 * defaults to the other.
 */
public interface Timed {

    /**
     * An implementor that overrides neither makes the two call each other until the stack
     * overflows.
     */
    default long getTime() {
        return getTimestamp();
    }

    default long getTimestamp() {
        return getTime();
    }
}
