/*
 * A nearest-neighbour model. It stores guess factors under feature vectors in a Manhattan-distance
 * linear index sized by cacheSize, and it opens a ClassifierSession for the features of each
 * context.
 */
package targeting2;

public final class Classifier extends ScalableModel {
    private final FeatureMap features;
    final BinSearcher index;
    private int count;

    public Classifier(FeatureMap features, int cacheSize) {
        super();
        this.features = features;
        this.count = 1;
        this.index = new SizedLinearIndex(ManhattanDistance.INSTANCE, cacheSize);
    }

    @Override
    public final Learner createLearner(Object context) {
        return new ClassifierSession(this, this.features.features(context));
    }
}
