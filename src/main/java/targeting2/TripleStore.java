/*
 * Keeps triples back to back in one DoubleBuffer, each reachable through a TripleCursor.
 */
package targeting2;

public final class TripleStore implements TripleSink {
	final DoubleBuffer buffer = new DoubleBuffer(3072);

	@Override
	public final int storeEntry(final long timestamp, final double x,
								final double y) {
		// The size before the append becomes the triple's offset; the long timestamp is stored as
		// a double.
		final int offset = buffer.size;
		buffer.grow(buffer.size + 3);
		buffer.add(timestamp);
		buffer.add(x);
		buffer.add(y);
		return offset;
	}

	@Override
	public final TripleIterator openCursor(final int offset) {
		return new TripleCursor(this, offset);
	}
}
