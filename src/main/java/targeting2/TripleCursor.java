/*
 * Forward cursor over a TripleStore's flat buffer that steps three doubles at a time, starting at
 * a given offset.
 */
package targeting2;

final class TripleCursor implements TripleIterator {
	private int index;
	private final double[] data;
	private final int end;
	private int start;
	private TripleStore store;

	TripleCursor(final TripleStore store, final int start) {
		this.store = store;
		this.start = start;
		this.index = this.start;
		this.data = store.buffer.array;
		// The array and size are captured here, so entries stored after the cursor opens are never
		// visited.
		this.end = store.buffer.size;
	}

	@Override
	public final boolean hasNext() {
		return index < end;
	}

	@Override
	public final double firstValue() {
		// There is no bounds check, so hasNext must be called first; start must be an offset
		// returned by storeEntry.
		return data[index];
	}

	@Override
	public final double secondValue() {
		return data[index + 1];
	}

	@Override
	public final double thirdValue() {
		return data[index + 2];
	}

	@Override
	public final void advance() {
		index += 3;
	}
}
