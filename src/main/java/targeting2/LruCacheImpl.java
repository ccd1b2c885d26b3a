package targeting2;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * LruCache over an access-ordered map: once it holds more than capacity entries, the least
 * recently used one is dropped.
 */
final class LruCacheImpl<V> implements LruCache<V> {
    private final Map<Object, V> entries;
    private final IntFunction factory;

    LruCacheImpl(final int capacity, final IntFunction factory) {
        this.factory = factory;
        // Load factor 1.0 with room for capacity + 1 entries; the third argument, true, orders
        // entries by access, so get moves a key to the end.
        this.entries = new LinkedHashMap<Object, V>(capacity + 1, 1.0f, true) {
            @Override
            protected boolean removeEldestEntry(final Map.Entry<Object, V> eldest) {
                // This check runs after each put, so the count never stays above capacity: with
                // capacity 10, the eleventh key evicts the least recently used entry.
                return size() > capacity;
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public final V get(final Object key) {
        // A stored null counts as missing, and the factory makes a new value for it.
        V value = entries.get(key);
        if (value == null) {
            // An int key reaches the factory as itself; a name key as its hash.
            value = (V) factory.apply(key.hashCode());
            entries.put(key, value);
        }
        return value;
    }

    @Override
    public final Collection<V> values() {
        return entries.values();
    }
}
