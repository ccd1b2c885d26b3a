package targeting2;

public final class SimpleTargetPrediction extends GatedLearner {

  private final double[] samples;
  private Distribution model;
  private SimpleTargeter owner;

  SimpleTargetPrediction(SimpleTargeter owner, double[] samples) {
    super(owner.enabled);
    this.owner = owner;
    this.samples = samples;
    reset();
  }

  @Override
  public final void reset() {
    int size;
    // A depth of 0 means automatic: ceil of the square root of the cache size; for example, 20
    // samples give 5.
    if ((this.owner.depth == 0))
      size = (int) GeometryUtil.ceilValue(Math.sqrt(this.owner.cache.size()));
    else {
      size = this.owner.depth;
    }

    NeighborSet g = this.owner.cache.kNearest(this.samples, size);
    // Weights are derived from the neighbour set with parameters 11 and true, then normalized
    // before use.
    double[] weights = ArrayUtil.weights(g, 11, true);
    GeometryUtil.normalizeToSum(weights);
    this.model = new DiscreteDistribution(DoubleSources.values(g.items()), DoubleSources.wrap(weights));
  }

  @Override
  public final Distribution getDistribution() {
    return this.model;
  }

  @Override
  public final void learn(long time, double guessFactor) {
    // Stores the bare guess factor boxed as a Double, without a time, unlike TargetPrediction.
    this.owner.cache.add(this.samples, Double.valueOf(guessFactor));
  }

  @Override
  public final void finish() {

  }

}
