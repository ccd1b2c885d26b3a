/*
 * A learner that never learns: getDistribution always returns StateFactory.emptyState, and reset,
 * learn and finish do nothing. It passes false to GatedLearner, where the other learners pass
 * their owner's enabled flag.
 */
package targeting2;

public final class NullPrediction extends GatedLearner {

  private final Distribution model = StateFactory.emptyState;

  NullPrediction() {
    super(false);
  }

  @Override
  public final void reset() {

  }

  @Override
  public final Distribution getDistribution() {
    return model;
  }

  @Override
  public final void learn(long time, double guessFactor) {

  }

  @Override
  public final void finish() {

  }

}
