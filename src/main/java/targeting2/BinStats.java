/*
 * Holds one enemy's scan tallies and average fired power for BulletPowerSelector; reset decays the
 * tallies tenfold.
 */
package targeting2;

final class BinStats {
	FireInfo lastFire;
	double averagePower;
	double shots;
	double hits;

	BinStats() {
		reset();
	}

	final void reset() {
		lastFire = null;
		averagePower = 3.;
		// Reset keeps a tenth of the counts, so earlier rounds still weigh in; a new object starts
		// both at zero.
		shots *= 0.1;
		hits *= 0.1;
	}
}
