package targeting2;

/**
 * Base class for classifier with a reverse enable flag.
 */
public abstract class GatedLearner implements Learner {
    private final boolean reverse;

    /**
     * Creates the learner.
     *
     * @param reverse true if this is a reverse learner.
     */
    protected GatedLearner(boolean reverse) {
        this.reverse = reverse;
    }

    /**
     * Learns using the guessfactor.
     *
     * @param delay       the delay.
     * @param guessFactor the guess factor of this observation.
     */
    protected abstract void learn(long delay, double guessFactor);

    @Override
    public void finish() {
    }

    /**
     * Learns only if the classifier is not for the reverse direction.
     */
    @Override
    public final void observeForward(long delay, double gf) {
        if (!this.reverse) {
            this.learn(delay, gf);
        }
    }

    /**
     * Learns only if the classifier is for the reverse direction.
     */
    @Override
    public final void observeReverse(long delay, double gf) {
        if (this.reverse) {
            this.learn(delay, gf);
        }
    }
}
