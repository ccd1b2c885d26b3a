package targeting2;

/**
 * Entries keyed by their tick.
 */
public interface History {

    void add(Timed entry);

    /**
     * The entry recorded for that tick, or null when there is none.
     */
    Object get(long time);

    /**
     * After this, get returns null for every tick.
     */
    void clear();
}
