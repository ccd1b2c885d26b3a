package targeting2;

/**
 * Starts at value 1 and disabled until enable is called.
 */
public abstract class ScalableModel implements Estimator {
    public double value;
    public boolean enabled;

    public ScalableModel() {
        this.value = 1.0;
        this.enabled = false;
    }

    @Override
    public final double getValue() {
        return this.value;
    }

    @Override
    public Estimator enable() {
        this.enabled = true;
        return this;
    }
}
