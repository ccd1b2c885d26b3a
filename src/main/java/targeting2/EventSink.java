package targeting2;

/**
 * The registration half of an event bus: takes subjects, listeners and subject providers.
 */
public interface EventSink extends ListenerMatcher, SubjectRegistrar {
    void registerListener(BusListener listener);

    boolean registerListenerObject(Object object);

    void registerAll(Iterable<? extends Subject<?, ?>> subjects);

    boolean registerSource(Object object);

    boolean registerSubjectObject(Object object);
}
