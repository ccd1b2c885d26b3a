package targeting2;

public interface TripleIterator {
	/**
	 * Iterates over stored entries of three values each.
	 */
	boolean hasNext();

	double firstValue();

	double secondValue();

	double thirdValue();

	void advance();
}
