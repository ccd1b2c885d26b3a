/*
 * Immutable pair of guess-factor bounds in which min never exceeds max.
 */
package targeting2;

final class GuessFactorRange {
	final double min;
	final double max;

	GuessFactorRange(final double min, final double max) {
		// NaN input is logged and collapses the range to zero. Reversed bounds are swapped, so
		// (0.4, -0.2) stores min -0.2 and max 0.4.
		if (Double.isNaN(min) || Double.isNaN(max)) {
			Log.logger.error("GfRange({}, {}) contains NaN", min, max);
			this.min = 0.;
			this.max = 0.;
		} else if (min <= max) {
			this.min = min;
			this.max = max;
		} else {
			this.min = max;
			this.max = min;
		}
	}

	@Override
	public final String toString() {
		return MessageFormatter.formatMessage("Gf<{}, {}>", min, max);
	}
}
