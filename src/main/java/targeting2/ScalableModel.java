/*
 * Gives estimators a public weight, starting at 1 and returned by getValue, and an enabled flag
 * that starts false and is set by enable.
 */
package targeting2;

public abstract class ScalableModel implements Estimator {
    public double weight;
    public boolean enabled;

    public ScalableModel() {
        this.weight = 1.0;
        this.enabled = false;
    }

    @Override
    public final double getValue() {
        return this.weight;
    }

    @Override
    public Estimator enable() {
        this.enabled = true;
        // Returns itself so the call can be chained.
        return this;
    }
}
