package targeting2;

/**
 * Maps a time from one clock to another.
 */
public interface TimeFunction {

    /**
     * Convert the argument {@code time} which may
     * be denoted in an arbitrary format to a result
     * denoted in some other arbitrary format.
     *
     * @param time
     *          a point in time grounded on some clock
     *
     * @return a point in time grounded on some clock
     */
    long convert(long time);
}
