/*
 * Creates one SimpleTargetPrediction per context from its feature vector. Every prediction shares
 * one depth and one cache, a ManhattanKdTree built with the feature map's size.
 */
package targeting2;

public final class SimpleTargeter extends ScalableModel {

  private final FeatureMap source;
  final BinSearcher cache;
  final int depth;

  public SimpleTargeter(FeatureMap source, int depth) {
    this.source = source;
    this.depth = depth;
    this.cache = new ManhattanKdTree(this.source.getSize());
  }

  @Override
  public final Learner createLearner(Object context) {
    double[] features = this.source.features(context);
    return new SimpleTargetPrediction(this, features);
  }

}
