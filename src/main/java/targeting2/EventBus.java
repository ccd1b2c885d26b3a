/*
 * Links subjects to listeners. Subjects go into a registry keyed by their subject class.
 * Registering a listener splits its class into listener types, and each type is offered first to
 * the default matcher and then to the registry, where the subject registered for that type takes
 * the listener. The ensure methods accept any object, register it under whichever roles it has,
 * log when it has none, and return it unchanged. Subjects must be registered before their
 * listeners, because a listener type with no subject is only logged and is not kept.
 */
package targeting2;

import java.util.List;

public final class EventBus implements EventDispatcher {

    private final SubjectRegistry registry = new SubjectRegistry();
    private final ListenerMatcher defaultMatcher;

    public EventBus() {
        // the default matcher never matches, so only registered subjects accept listeners
        this.defaultMatcher = NeverMatcher.NEVER;
    }

    /**
     * The given matcher is asked first for every listener type.
     */
    public EventBus(ListenerMatcher defaultMatcher) {
        this.defaultMatcher = defaultMatcher;
    }

    @Override
    public final boolean registerSubject(Subject<?, ?> subject) {
        registry.registerSubject(subject);
        // the registry's result is not passed on
        return false;
    }

    @Override
    public final void registerListener(BusListener listener) {
        // Example: for a class that implements A, where A extends BusListener, the only type is A;
        // each type found is matched on its own.
        ListenerTypes lt = new ListenerTypes(listener.getClass());
        Logger logger = Log.logger;
        for (Class<? extends BusListener> type : lt.listenerTypes) {
            if (!matches(listener, type)) {
                logger.log(" listener {} matches no subject", type.getSimpleName());
            }
        }
    }

    @Override
    public final boolean matches(BusListener listener, Class<? extends BusListener> listenerType) {
        // If the default matcher returns true, the registry is never asked, so no registered
        // subject receives the listener for that type.
        return defaultMatcher.matches(listener, listenerType) || registry.matches(listener, listenerType);
    }

    @Override
    public final boolean registerListenerObject(Object object) {
        boolean result = false;
        // null is not an instance of BusListener, so it returns false and nothing is registered.
        if (object instanceof BusListener) {
            result = true;
            registerListener((BusListener) object);
        }
        return result;
    }

    @Override
    public final Object ensureSubject(Object object) {
        boolean modified = false;
        // |= is used instead of ||, so the provider check still runs after a successful subject
        // registration.
        modified |= registerSubjectObject(object);
        modified |= registerSource(object);

        if (!modified) {
            Log.logger.log("Component {} subject not registered", object);
        }
        return object;
    }

    @Override
    public final Object ensureListener(Object object) {
        boolean modified = false;
        modified |= registerListenerObject(object);

        if (!modified) {
            Log.logger.log("Component {} listener not registered", object);
        }
        return object;
    }

    @Override
    public final void registerAll(final Iterable<? extends Subject<?, ?>> subjects) {
        for (Subject<?, ?> subject : subjects) {
            registerSubject(subject);
        }
    }

    @Override
    public final boolean registerSource(Object object) {
        boolean result = false;
        if (object instanceof SubjectProvider) {
            result = true;
            // Each provided subject goes through registerSubject, so a subject class that is
            // already taken is logged by the registry and skipped.
            registerAll(((SubjectProvider) object).getSubjects());
        }
        return result;
    }

    @Override
    public final boolean registerSubjectObject(Object object) {
        boolean result = false;
        if (object instanceof Subject) {
            result = true;
            registerSubject((Subject<?, ?>) object);
        }
        return result;
    }

    @Override
    public final <T> T ensureRegistered(T object) {
        boolean modified = false;
        // Listener registration runs before the object's own subject registration, so an object
        // that is both is not handed to itself unless a subject for its type already exists.
        modified |= registerListenerObject(object);
        modified |= registerSubjectObject(object);
        modified |= registerSource(object);

        if (!modified) {
            Log.logger.log("Component {} not registered", object);
        }
        return object;
    }
}
