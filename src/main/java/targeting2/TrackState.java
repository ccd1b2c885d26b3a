package targeting2;

/**
 * Per-track counters; the window is created once and is not cleared by reset.
 */
final class TrackState {

  long time;
  double heading;
  double velocity;
  int state;
  int count;
  long lastTime;
  long hits;
  long misses;
  final RollingAverage window;

  TrackState() {
    this.window = new RollingAverage();
    reset();
  }

  final void reset() {
    this.time = -1L;
    // Heading starts as NaN to mark that it is not yet known; NaN compares unequal to everything,
    // so test it with isNaN.
    this.heading = 0.0D / 0.0D;
    this.velocity = 0.0d;
    // State and count restart at 1, not 0.
    this.state = 1;
    this.count = 1;
    this.lastTime = 0L;
    this.hits = 0L;
    this.misses = 0L;
  }

}
