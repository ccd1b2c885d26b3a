/*
 * An ensemble model that enables its child estimators together with itself. For each state it
 * builds one learner from every child and combines them in a WeightedComposite, weighting each
 * child by its getValue result.
 */
package targeting2;

import java.util.Collection;
import java.util.List;

public final class CompositeFactory extends ScalableModel {

  private Collection estimators;

  public CompositeFactory(List estimators) {
    this.estimators = estimators;
  }

  @Override
  public final Estimator enable() {
    // Enabling the composite also enables every child estimator.
    super.enable();

    for (Estimator estimator : (Collection<Estimator>) this.estimators) {
      estimator.enable();
    }

    return this;
  }

  @Override
  public final Learner createLearner(Object state) {
    // parts and weights are parallel arrays: slot i in both comes from the i-th estimator in
    // iteration order.
    Learner[] parts = new Learner[this.estimators.size()];
    double[] weights = new double[this.estimators.size()];
    int index = 0;

    for (Estimator estimator : (Collection<Estimator>) this.estimators) {
      parts[index] = estimator.createLearner(state);
      // Each weight is read once here, so a later change to a child's value does not reach a
      // composite that was already built.
      weights[index++] = estimator.getValue();
    }

    return new WeightedComposite(DoubleSources.wrap(parts), weights);
  }

}
