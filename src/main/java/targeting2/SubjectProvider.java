package targeting2;

/**
 * Source of several subjects that are registered together.
 */
public interface SubjectProvider {

    /**
     * @return all subjects of this {@code SubjectProvider}
     */
    Iterable<? extends Subject<?, ?>> getSubjects();
}
