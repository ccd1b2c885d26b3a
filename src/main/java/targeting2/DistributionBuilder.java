package targeting2;

import java.util.Arrays;

/**
 * Appends weighted guess-factor entries in order and builds a {@link Distribution} of them.
 */
public final class DistributionBuilder {

  private final double[] values;
  /**
   * The weights of the entries added so far (slots past them stay 0); callers normalise them
   * in place before {@link #build()}.
   */
  final double[] weights;
  private int count;

  /**
   * The capacity bounds how many entries can be added; fewer may be.
   */
  public DistributionBuilder(int capacity) {
    values = new double[capacity];
    weights = new double[capacity];
  }

  public final void add(double value, double weight) {
    // Adding past the capacity throws ArrayIndexOutOfBoundsException.
    values[count] = value;
    weights[count++] = weight;
  }

  /**
   * Only the entries added so far, with their current weights.
   */
  public final Distribution build() {
    // The copies trim to count and detach the result from later adds and weight edits.
    return new DiscreteDistribution(DoubleSources.wrap(Arrays.copyOf(values, count)),
                                    DoubleSources.wrap(Arrays.copyOf(weights, count)));
  }
}
