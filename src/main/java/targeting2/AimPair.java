package targeting2;

/**
 * Receives the positions PreciseAimer simulates, one tracker for each orbit direction.
 */
public class AimPair {
    final PathTracker<Point> forward = new PooledPathTracker<>(80, Point::new);
    final PathTracker<Point> backward = new PooledPathTracker<>(80, Point::new);
}
