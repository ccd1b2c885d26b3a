package targeting2;

/**
 * Dispatcher whose methods register their argument
 * and then return it.
 */
public interface EventDispatcher extends EventSink {

    /**
     * Registers the component as {@link BusListener}, {@link Subject}
     * and {@link SubjectProvider}, whichever applies, and logs if
     * none applies.
     *
     * @param component
     *          a component
     * @return the same component
     */
    <T> T ensureRegistered(T component);

    /**
     * Registers the component as {@link Subject} and {@link SubjectProvider},
     * whichever applies, and logs if none applies.
     *
     * @param component
     *          a component
     *
     * @return the same component
     */
    Object ensureSubject(Object component);

    /**
     * Registers the component as {@link BusListener} and logs if it is none.
     *
     * @param component
     *          a component
     *
     * @return the same component
     */
    Object ensureListener(Object component);
}
