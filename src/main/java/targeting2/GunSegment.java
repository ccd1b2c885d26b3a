/*
 * Bundles one segment's gun data: tracking state, the current wave, and two kd-tree searchers.
 * Each tree's dimension is taken from the main or AS feature vector of WaveSnapshot.EMPTY.
 */
package targeting2;

final class GunSegment {
	final TrackingState state = new TrackingState();
	final BinSearcher mainGunTree = new ManhattanKdTree(
		AdaptiveGun.getMainGunFeatures(WaveSnapshot.EMPTY).length);
	final BinSearcher asGunTree = new ManhattanKdTree(
		AdaptiveGun.getAsGunFeatures(WaveSnapshot.EMPTY).length);
	Wave wave;

	private GunSegment() {
	}

	GunSegment(final byte unused) {
		this();
	}
}
