package targeting2;

/**
 * One unit's states in the current round, in time order.
 */
interface StateHistory {
    void clear();

    /**
     * Callers must record in time order, since at() relies on it.
     */
    void record(ScanResult state);

    /**
     * Returns the latest state at or before the time, or the oldest one if all are later.
     */
    ScanEvent at(long time);
}
