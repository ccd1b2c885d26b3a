/*
 * Append-only store of (timestamp, x, y) triples, addressed by the offset that storeEntry returns.
 */
package targeting2;

public interface TripleSink {
	int storeEntry(long timestamp, double x, double y);

	TripleIterator openCursor(int offset);
}
