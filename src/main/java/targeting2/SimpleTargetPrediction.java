/*
 * A learner for one feature vector. reset builds a discrete distribution over the guess factors of
 * its nearest neighbours in the owner's shared cache. learn adds a new guess factor to that cache
 * under the same vector, and it takes effect at the next reset.
 */
package targeting2;

public final class SimpleTargetPrediction extends GatedLearner {

  private final double[] features;
  private Distribution model;
  private SimpleTargeter owner;

  SimpleTargetPrediction(SimpleTargeter owner, double[] features) {
    super(owner.enabled);
    this.owner = owner;
    this.features = features;
    reset();
  }

  @Override
  public final void reset() {
    int k;
    // Depth 0 means k is the square root of the cache size, rounded up; for example, 50 entries
    // give k=8.
    if ((this.owner.depth == 0))
      k = (int) GeometryUtil.ceilValue(Math.sqrt(this.owner.cache.size()));
    else {
      k = this.owner.depth;
    }

    NeighborSet neighbors = this.owner.cache.kNearest(this.features, k);
    double[] weights = ArrayUtil.weights(neighbors, 11, true);
    GeometryUtil.normalizeToSum(weights);
    this.model = new DiscreteDistribution(DoubleSources.values(neighbors.items()), DoubleSources.wrap(weights));
  }

  @Override
  public final Distribution getDistribution() {
    return this.model;
  }

  @Override
  public final void learn(long time, double guessFactor) {
    this.owner.cache.add(this.features, Double.valueOf(guessFactor));
  }

  @Override
  public final void finish() {

  }

}
