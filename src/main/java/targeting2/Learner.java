/*
 * A learning session per context: it gives a distribution, takes forward or reverse observations,
 * and can be reset or finished.
 */
package targeting2;

public interface Learner {
    void finish();

    void reset();

    void observeForward(long delay, double guessFactor);

    void observeReverse(long delay, double guessFactor);

    Distribution getDistribution();
}
