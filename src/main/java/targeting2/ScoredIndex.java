/*
 * Pairs a score with an index and orders instances by score alone through Double.compare, so
 * different indices with equal scores compare as equal. rank is package-visible and is not set
 * here.
 */
package targeting2;

public final class ScoredIndex implements Comparable {

  public final double value;
  public final int index;
  int rank;

  public ScoredIndex(double value, int index) {
    this.value = value;
    this.index = index;
  }

  @Override
  public final String toString() {
    return MessageFormatter.formatMessage("<{}, {}>", this.value, this.index);
  }

  @Override
  public final int compareTo(Object other) {
    ScoredIndex that = (ScoredIndex) other;
    return Double.compare(this.value, that.value);
  }

}
