package targeting2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Collects the most specific listener interfaces of a class, searching its interfaces and then its
 * superclasses.
 */
final class ListenerTypes {

    private static final Class<BusListener> listenerInterface = BusListener.class;
    /**
     * Prevents a type that is reached along several paths from being listed twice.
     */
    private final Set<Class<BusListener>> visited = new HashSet<>();

    /**
     * Listener types in the order they were found, starting
     * from the interfaces of the given listener class.
     */
    final List<Class<? extends BusListener>> listenerTypes = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public ListenerTypes(final Class<?> listenerClass) {
        // The unchecked cast does not check the class; a class that is no listener gives an empty
        // list.
        collectTypes((Class<BusListener>) listenerClass, 0);
    }

    private void collectTypes(Class<BusListener> listenerClass, final int depth) {
        boolean childless = true;
        for (Class<?> subject : listenerClass.getInterfaces()) {
            // The marker itself is skipped so that it is never listed as a type.
            if (listenerInterface == subject) {
                continue;
            }
            if (listenerInterface.isAssignableFrom(subject)) {
                childless = false;
                // Depth is passed down but not read.
                collectTypes((Class<BusListener>) subject, depth + 1);
            }
        }
        // a type is listed only if none of its interfaces is a further listener type
        if (childless && visited.add(listenerClass)) {
            listenerTypes.add(listenerClass);
        }
        // continue with the superclass
        Class<?> superClass = listenerClass.getSuperclass();
        // Walks up the superclasses only while they still implement the marker.
        if (superClass != null && listenerInterface.isAssignableFrom(superClass)) {
            collectTypes((Class<BusListener>) superClass, depth + 1);
        }
    }
}
