package targeting2;

/**
 * Accepts subjects for matching.
 */
public interface SubjectRegistrar {

    /**
     * Register the passed argument which is normally an instance
     * of a subclass of {@code Subject} to be consumed by any
     * {@code BusListener} which matches the specification of a
     * matchable implementation.
     *
     * @param subject
     *            a subject
     *
     * @return {@code true} if the subject hasn't been
     *         registered yet and thus was registered
     */
    boolean registerSubject(Subject<?, ?> subject);
}
