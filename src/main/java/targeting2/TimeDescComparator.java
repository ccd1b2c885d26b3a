/*
 * Compares two indices into a list of GuessFactorSample by time, newer first. The negated
 * Long.compare means times 10 and 4 give −1, so 10 sorts ahead. applyAsInt routes to the same
 * comparison.
 */
package targeting2;

import java.util.List;

public final class TimeDescComparator implements IntComparator {

  private final List samples;
  private TargetPrediction owner;

  public TimeDescComparator(TargetPrediction owner, List samples) {
    this.owner = owner;
    this.samples = samples;
  }

  @Override
  public final int compare(int a, int b) {
    return -Long.compare(((GuessFactorSample) this.samples.get(a)).time, ((GuessFactorSample) this.samples.get(b)).time);
  }

  @Override
  public final int applyAsInt(int a, int b) {
    return compareWith(this, a, b);
  }

  public static int compareWith(IntComparator comparator, int a, int b) {
    return comparator.compare(a, b);
  }

}
