package targeting2;

/**
 * Prediction for one feature vector: it reads neighbours from the owner's shared cache and writes
 * new samples back into it.
 */
public final class TargetPrediction extends GatedLearner {

  private final double[] samples;
  private Distribution model;
  private Targeter owner;

  TargetPrediction(Targeter owner, double[] samples) {
    super(owner.enabled);
    this.owner = owner;
    this.samples = samples;
    // The model is built at construction, so getDistribution never returns null.
    reset();
  }

  @Override
  public final void reset() {
    // Neighbour count grows with the square root of the cache size and is capped by depth; for
    // example, 50 samples give ceil(7.07) = 8, and with depth 5 that becomes 5.
    int size = (int) GeometryUtil.ceilValue(Math.sqrt(this.owner.cache.size()));
    int k = Math.min(this.owner.depth, size);
    NeighborSet g = selectNeighbors(this.owner.cache.kNearest(this.samples, k));
    model = buildModel(g);
  }

  private static Distribution buildModel(NeighborSet g) {
    DistributionBuilder u = new DistributionBuilder(g.size());

    double currentWeight = 1.0d;
    Cursor j = g.cursor();

    while (j.hasNext()) {
      double distance = j.distance();
      // Stops once the geometric factor drops below 1e-9, which caps how many neighbours can
      // contribute.
      if (!(currentWeight >= 1.0E-9d))
        break;
      // Each neighbour is weighted by its distance times a factor that shrinks by 0.8 per step: 1,
      // 0.8, 0.64, and so on.
      u.add(((GuessFactorSample) j.value()).guessFactor, distance * currentWeight);
      currentWeight *= 0.8d;
      j.advance();
    }

    GeometryUtil.normalize(u.weights);

    return u.build();
  }

  private NeighborSet selectNeighbors(NeighborSet g) {
    double[] weights;
    if (this.owner.active) {
      weights = ArrayUtil.weights(g, 0, false);
    } else {
      weights = ArrayUtil.weights(g);
    }
    GeometryUtil.normalizeToSum(weights);

    // Reorders the neighbours newest first, so the 0.8 decay in buildModel favours recent samples.
    int[] order = RobotHelper.sortedIndices(g.size(), new TimeDescComparator(this, g.items()));
    return NeighborSets.select(g.items(), DoubleSources.wrap(weights), order);
  }

  @Override
  public final Distribution getDistribution() {
    return this.model;
  }

  @Override
  public final void learn(long time, double guessFactor) {
    // Writes into the owner's shared cache, so the sample reaches every later prediction, not only
    // this one.
    this.owner.cache.add(this.samples, new GuessFactorSample(time, guessFactor));
  }

  @Override
  public final void finish() {

  }

}
