package targeting2;

import java.util.Collection;

/**
 * A per-robot key to value cache with a fixed number of slots; a missing key gets a fresh value.
 */
public interface LruCache<V> {

    /**
     * Returns the value for the key, creating and storing it first when the key is missing.
     */
    V get(Object key);

    /**
     * The live entries, least recently used first.
     */
    Collection<V> values();
}
