/*
 * Keeps one subject per subject class and hands each listener to the subject registered for the
 * listener's type. The first subject registered for a class stays; later ones for that class are
 * logged and refused.
 */
package targeting2;

import java.util.HashMap;
import java.util.Map;

public final class SubjectRegistry implements ListenerMatcher, SubjectRegistrar {

    private final Map<Class<?>, Subject<?, ?>> subjects;

    public SubjectRegistry() {
        this.subjects = new HashMap<>();
    }

    @Override
    public final boolean matches(BusListener listener, Class<? extends BusListener> listenerType) {
        // The lookup is by exact class, so a listener type that only extends a registered type
        // finds nothing here.
        Subject subj = subjects.get(listenerType);
        if (subj != null) {
            subj.handle(listener);
            Logger logger = Log.logger;
            listenerType.getSimpleName();
            simpleNameOf(subj);
            return true;
        }
        return false;
    }

    @Override
    public final boolean registerSubject(Subject<?, ?> subject) {
        // On a duplicate, putIfAbsent returns the subject already stored and leaves the map
        // unchanged.
        if (subjects.putIfAbsent(subject.getSubjectClass(), subject) != null) {
            Log.logger.log("subject {} already registered", subject);
            return false;
        }
        return true;
    }

    private static String stripPackage(String className) {
        // With no dot, lastIndexOf returns -1 and the whole name is kept; "a.b.C" gives "C".
        return className.substring(className.lastIndexOf('.') + 1);
    }

    private static String simpleNameOf(Subject<?, ?> subject) {
        final Class<?> clazz = subject.getClass();
        if (subject instanceof CallerSubject) {
            return stripPackage(((CallerSubject) subject).source);
        }
        String simple = clazz.getSimpleName();
        if (simple.length() == 0) {
            // anonymous class
            simple = clazz.getName();
        }
        return simple;
    }
}
