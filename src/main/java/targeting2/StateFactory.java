/*
 * A model whose learners never predict: each call to createLearner returns a new NullPrediction,
 * whatever the attributes.
 */
package targeting2;

public final class StateFactory extends ScalableModel
{
    static final Distribution emptyState = new DiscreteDistribution(DoubleSources
		.create(), DoubleSources.create());
    
    @Override
    public final Learner createLearner(Object attrs)
    {
        return new NullPrediction();
    }
}
