/*
 * A learner that merges its parts into one distribution: each part's entries are copied with their
 * weights multiplied by that part's weight, then normalized together. Observations and reset go to
 * every part in order. finish rebuilds the merged model; it runs at construction and after each
 * reset, so the model reflects the parts only as of the last finish.
 */
package targeting2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class WeightedComposite implements Learner {

  private final Collection parts;
  private final double[] weights;
  private Distribution model;

  public WeightedComposite(Collection parts) {
    // Without explicit weights, every part counts equally with weight 1.
    this(parts, unitWeights(parts.size()));
  }

  /**
   * weights are matched to parts by iteration order, so the array needs at least parts.size()
   * entries.
   */
  public WeightedComposite(Collection parts, double[] weights) {
    this.parts = parts;
    this.weights = weights;
    finish();
  }

  private static double[] unitWeights(int count) {
    double[] result = new double[count];
    Arrays.fill(result, 1.0d);
    return result;
  }

  @Override
  public final void reset() {
    for (Learner part : (Collection<Learner>) this.parts) {
      part.reset();
    }
    finish();
  }

  @Override
  public final void observeForward(long time, double guessFactor) {
    for (Learner part : (Collection<Learner>) this.parts) {
      part.observeForward(time, guessFactor);
    }
  }

  @Override
  public final void observeReverse(long time, double guessFactor) {
    for (Learner part : (Collection<Learner>) this.parts) {
      part.observeReverse(time, guessFactor);
    }
  }

  @Override
  public final Distribution getDistribution() {
    return this.model;
  }

  @Override
  public final void finish() {
    List collected = new ArrayList();
    for (Learner part : (Collection<Learner>) this.parts) {
      collected.add(part.getDistribution());
    }

    // Counting the entries first lets the builder be sized to hold every part's entries.
    int totalEntries = 0;
    for (Distribution distribution : (List<Distribution>) collected) {
      totalEntries += distribution.size();
    }

    DistributionBuilder builder = new DistributionBuilder(totalEntries);
    int count = collected.size();
    for (int i = 0; i < count; i++) {
      Distribution distribution = (Distribution) collected.get(i);
      double weight = this.weights[i];
      EntryCursor entries = distribution.entries();
      while (entries.hasNext()) {
        // For example, part weight 2 and entry weight 0.3 add 0.6 before normalization.
        builder.add(entries.value(), entries.weight() * weight);
        entries.advance();
      }
    }

    // Normalization runs once, after every part is added, so only the ratios between part weights
    // shape the result.
    GeometryUtil.normalize(builder.weights);

    this.model = builder.build();
  }

}
