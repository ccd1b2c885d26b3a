/*
 * Fixes the feature-vector length once, in the constructor, by running the subclass's features on
 * WaveContext.DEFAULT.
 */
package targeting2;

public abstract class FeatureExtractor implements FeatureMap {
    private final int size;

    public FeatureExtractor() {
        this.size = this.features(WaveContext.DEFAULT).length;
    }

    @Override
    public final int getSize() {
        return this.size;
    }
}
