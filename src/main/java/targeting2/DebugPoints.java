package targeting2;

/**
 * The positions predicted on this tick for both orbit directions, kept for painting.
 */
public final class DebugPoints extends AimPair {
    /**
     * The same trackers as {@link #forward} and {@link #backward}.
     */
    final ObjectPool<Point> points = forward;
    final ObjectPool<Point> otherPoints = backward;

    public final void clear() {
        // Both aliases are AimPair's own trackers, so this also empties what AimPair readers see.
        points.reset();
        otherPoints.reset();
    }

    public final boolean isEmpty() {
        return points.isEmpty() && otherPoints.isEmpty();
    }
}
