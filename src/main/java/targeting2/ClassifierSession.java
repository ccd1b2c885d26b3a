/*
 * A session bound to one feature vector. It builds a weighted discrete distribution from the
 * neighbours found in the owner's index, and it adds each learned guess factor back into that
 * shared index.
 */
package targeting2;

public final class ClassifierSession extends GatedLearner {
    private final double[] values;
    private Classifier owner;
    private Distribution distribution;

    ClassifierSession(Classifier owner, double[] values) {
        // owner.enabled becomes GatedLearner's reverse flag, so an enabled classifier learns only
        // from observeReverse and a disabled one only from observeForward.
        super(owner.enabled);
        this.owner = owner;
        this.values = values;
        // Running reset here fills the distribution, so getDistribution returns a value right
        // after construction.
        this.reset();
    }

    @Override
    public final void reset() {
        NeighborSet neighbors = this.owner.index.kNearest(this.values, 1);
        double[] weights = ArrayUtil.weights(neighbors, 11, true);
        GeometryUtil.normalizeToSum(weights);
        this.distribution = new DiscreteDistribution(DoubleSources.values(neighbors.items()), DoubleSources.wrap(weights));
    }

    @Override
    public final Distribution getDistribution() {
        return this.distribution;
    }

    @Override
    public final void learn(long time, double guessFactor) {
        // The index is shared, so other sessions of the same Classifier see this sample after
        // their next reset.
        this.owner.index.add(this.values, guessFactor);
    }

    @Override
    public final void finish() {
    }
}
