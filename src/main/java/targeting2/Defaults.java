package targeting2;

/**
 * Start values of the shared robot helper, restored each time a new peer is set.
 */
public final class Defaults {
    /** No move distance has been commanded at the start of a round. */
    public static final double MOVE_DISTANCE = 0.0;

    /**
     * The private constructor prevents instances; only the constants are used.
     */
    private Defaults() {
    }
}
