package targeting2;

/**
 * Receives the positions PreciseAimer simulates, one tracker for each orbit direction.
 */
public class AimPair {
    /**
     * Each tracker starts with room for 80 points, and forward and backward are separate pools.
     */
    final ObjectPool<Point> forward = new PooledObjectPool<>(80, Point::new);
    final ObjectPool<Point> backward = new PooledObjectPool<>(80, Point::new);
}
