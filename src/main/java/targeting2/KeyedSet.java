/*
 * Counts, lists and adds Serializable keys; add reports a boolean result.
 */
package targeting2;

import java.io.Serializable;
import java.util.Set;

public interface KeyedSet {
    int size();

    Set entries();

    boolean add(Serializable key);
}
