package targeting2;

/**
 * Decides whether a listener is accepted for one of its listener types.
 */
public interface ListenerMatcher {

    /**
     * Test if the argument {@code listener} which is either an instance
     * of the argument {@code listenerType} or a subclass thereof matches
     * the criteria of the implementing class of this interface.
     *
     * @param listener
     *          a listener
     * @param listenerType
     *          the type of the listener
     *
     * @return {@code true} if the listener matches the filter criteria
     */
    boolean matches(BusListener listener, Class<? extends BusListener> listenerType);
}
