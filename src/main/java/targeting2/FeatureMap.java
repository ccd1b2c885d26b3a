/*
 * Maps a context to a feature vector whose length getSize reports.
 */
package targeting2;

public interface FeatureMap {
    double[] features(Object context);

    int getSize();
}
