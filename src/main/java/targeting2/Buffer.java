/*
 * Holds the sample state for one target: the last WaveStamp, a value array, a Manhattan kd-tree
 * sized to the feature count, and a 35-entry LRU cache of TripleStores.
 */
package targeting2;

@SuppressWarnings("CanBeFinal")
final class Buffer {
    private static int featureCount = WaveTracker.features(EnemyState.ALL).length;
    WaveStamp lastSample;
    double[] values;
    BinSearcher tree;
    LruCache cache;

    private Buffer() {
        super();
        this.tree = new ManhattanKdTree(featureCount);
        this.cache = new LruCacheImpl(35, BufferFactory.instance());
    }

    /**
     * The byte is ignored; this constructor only delegates to the private one.
     */
    Buffer(final byte unused) {
        this();
    }
}
