/*
 * Creates a TargetPrediction per context from its feature vector. All of them share the cache,
 * depth and active flag that TargetPrediction reads. Mode 0 selects a ManhattanKdTree over the
 * feature count; any other mode builds a SizedLinearIndex with ManhattanDistance, passing mode on.
 */
package targeting2;

public final class Targeter extends ScalableModel {

  private final FeatureMap featureMap;
  final BinSearcher cache;
  final int depth;
  private double decay;
  private double window;
  private boolean weighted;
  private double offset;
  private double bias = 0.0d;
  boolean active = true;

  public Targeter(FeatureMap featureMap, int depth, int mode) {
    this.featureMap = featureMap;
    this.depth = depth;
    this.window = 4.0d;
    this.decay = 0.8d;
    this.weighted = true;
    this.offset = 0.0d;
    this.cache = (mode == 0) ? new ManhattanKdTree(this.featureMap.getSize())
        : new SizedLinearIndex(ManhattanDistance.INSTANCE, mode);
  }

  @Override
  public final Learner createLearner(Object context) {
    double[] features = this.featureMap.features(context);
    return new TargetPrediction(this, features);
  }

}
