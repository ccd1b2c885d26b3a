/*
 * Base subject that stores every listener passed to handle in a list, in arrival order, and
 * reports the subject class fixed at construction. Subclasses read the stored listeners through
 * getHandlers.
 */
package targeting2;

import java.util.ArrayList;

public abstract class BaseSubject<E extends BusListener, S extends Subject<?, ?>>
    implements Subject<E, S> {

    private final ArrayList<E> handlers;
    private final Class<?> subjectClass;

    /**
     * @param subjectClass
     *            the listener type this subject is registered for
     */
    protected BaseSubject(Class<?> subjectClass) {
        this.handlers = new ArrayList<>();
        this.subjectClass = subjectClass;
    }

    protected ArrayList<E> getHandlers() {
        return handlers;
    }

    @Override
    public final void handle(BusListener handler) {
        // The cast is unchecked, so a listener of another type is stored without error and fails
        // only where it is later read as E.
        handlers.add((E) handler);
    }

    @Override
    public final Class<?> getSubjectClass() {
        return subjectClass;
    }
}
