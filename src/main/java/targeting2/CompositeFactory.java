package targeting2;

import java.util.Collection;
import java.util.List;

public final class CompositeFactory extends ScalableModel {

  private Collection factories;

  public CompositeFactory(List factories) {
    this.factories = factories;
  }

  @Override
  public final Estimator enable() {
    // Enabling the composite also enables every child factory.
    super.enable();

    for (Estimator st : (Collection<Estimator>) this.factories) {
      st.enable();
    }

    return this;
  }

  @Override
  public final Learner createLearner(Object state) {
    Learner[] parts = new Learner[this.factories.size()];
    double[] weights = new double[this.factories.size()];
    int index = 0;

    for (Estimator st : (Collection<Estimator>) this.factories) {
      parts[index] = st.createLearner(state);
      // Each child's current value becomes its mixing weight, read when the learner is created,
      // not later.
      weights[index++] = st.getValue();
    }

    return new WeightedComposite(DoubleSources.wrap(parts), weights);
  }

}
