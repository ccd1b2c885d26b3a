/*
 * A weighted model that creates learners per context and can be switched on.
 */
package targeting2;

public interface Estimator {
    Learner createLearner(Object context);

    double getValue();

    Estimator enable();
}
