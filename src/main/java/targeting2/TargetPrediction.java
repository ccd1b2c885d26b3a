/*
 * A learner for one feature vector that stores timestamped guess-factor samples in its Targeter's
 * shared cache. On reset it rebuilds its distribution from the nearest stored samples. The
 * neighbours are weighted and ordered newest first, and each then adds its guess factor with a
 * factor that shrinks by 0.8 per position.
 */
package targeting2;

public final class TargetPrediction extends GatedLearner {

  private final double[] features;
  private Distribution model;
  private Targeter owner;

  TargetPrediction(Targeter owner, double[] features) {
    super(owner.enabled);
    this.owner = owner;
    this.features = features;
    reset();
  }

  @Override
  public final void reset() {
    // k is the smaller of depth and the rounded-up square root of the cache size; for example,
    // depth 20 with 100 samples gives 10.
    int size = (int) GeometryUtil.ceilValue(Math.sqrt(this.owner.cache.size()));
    int k = Math.min(this.owner.depth, size);
    NeighborSet neighbors = selectNeighbors(this.owner.cache.kNearest(this.features, k));
    model = buildModel(neighbors);
  }

  private static Distribution buildModel(NeighborSet neighbors) {
    DistributionBuilder builder = new DistributionBuilder(neighbors.size());

    double currentWeight = 1.0d;
    Cursor cursor = neighbors.cursor();

    while (cursor.hasNext()) {
      double distance = cursor.distance();
      // The factor runs 1, 0.8, 0.64 and so on, and falls below 1e-9 at position 93, so at most 93
      // entries are used.
      if (!(currentWeight >= 1.0E-9d))
        break;
      // Each entry's weight is what the cursor reports as distance, times this position's factor.
      builder.add(((GuessFactorSample) cursor.value()).guessFactor, distance * currentWeight);
      currentWeight *= 0.8d;
      cursor.advance();
    }

    GeometryUtil.normalize(builder.weights);

    return builder.build();
  }

  private NeighborSet selectNeighbors(NeighborSet neighbors) {
    double[] weights;
    if (this.owner.active) {
      weights = ArrayUtil.weights(neighbors, 0, false);
    } else {
      weights = ArrayUtil.weights(neighbors);
    }
    GeometryUtil.normalizeToSum(weights);

    // Ordering by sample time, newest first, puts recent samples where buildModel's 0.8 decay is
    // still largest.
    int[] order = RobotHelper.sortedIndices(neighbors.size(), new TimeDescComparator(this, neighbors.items()));
    return NeighborSets.select(neighbors.items(), DoubleSources.wrap(weights), order);
  }

  @Override
  public final Distribution getDistribution() {
    return this.model;
  }

  @Override
  public final void learn(long time, double guessFactor) {
    this.owner.cache.add(this.features, new GuessFactorSample(time, guessFactor));
  }

  @Override
  public final void finish() {

  }

}
