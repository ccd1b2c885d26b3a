/*
 * A mutable tracking record of time, heading, velocity, direction signs, tick counters and a
 * rolling lateral average. reset restores the starting values, setting time to −1 and heading to
 * NaN, but leaves the lateral average untouched.
 */
package targeting2;

final class TrackState {

  long time;
  double heading;
  double velocity;
  int direction;
  int lateralDirection;
  long sinceDecel;
  long sinceReverse;
  long sinceVelocityChange;
  final RollingAverage lateralAverage;

  TrackState() {
    this.lateralAverage = new RollingAverage();
    reset();
  }

  final void reset() {
    this.time = -1L;
    this.heading = Double.NaN;
    this.velocity = 0.0d;
    // Direction and lateral direction restart at 1, not 0.
    this.direction = 1;
    this.lateralDirection = 1;
    this.sinceDecel = 0L;
    this.sinceReverse = 0L;
    this.sinceVelocityChange = 0L;
  }

}
