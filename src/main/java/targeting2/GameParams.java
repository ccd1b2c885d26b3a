/*
 * An immutable snapshot of a target's movement measures at one timestamp. It holds speed,
 * acceleration, turn rate, direction, distance, lateral and advancing components, and counters
 * since deceleration, reversal and velocity change. Instances come only from the package-private
 * constructor or DEFAULT, which fixes the starting values. toString renders the fields
 * reflectively through FieldReader, so a new field shows up in the string without any edit there.
 */
package targeting2;

public final class GameParams implements Timed {

  /**
   * timestamp is private and exposed only through getTimestamp, while most measures are public
   * final fields that callers read directly.
   */
  private long timestamp;
  public final double velocity;
  public final double acceleration;
  public final double turnRate;
  public final int direction;
  public final double distance;
  public final double lateralFactor;
  public final double advancingFactor;
  public final double lateralVelocity;
  public final double advancingVelocity;
  public final int lateralDirection;
  public final double sinceDecel;
  public final double sinceReverse;
  private double sinceVelocityChange;
  public final double averageLateral;
  /**
   * Default instance has timestamp -1 and zero speeds and counts, with distance 500 and
   * lateralFactor 1.
   */
  public static final GameParams DEFAULT = new GameParams(-1L, 0.0d, 0.0d, 0.0d, 1, 500.0d, 1.0d, 0.0d, 0.0d, 0.0d, 1, 0.0d, 0.0d, 0.0d, 0.0d);

  private GameParams(long timestamp, double velocity, double acceleration, double turnRate, int direction, double distance, double lateralFactor, double advancingFactor, double lateralVelocity, double advancingVelocity, int lateralDirection, double sinceDecel, double sinceReverse, double sinceVelocityChange, double averageLateral) {
    this.timestamp = timestamp;
    this.velocity = velocity;
    this.acceleration = acceleration;
    this.turnRate = turnRate;
    this.direction = direction;
    this.distance = distance;
    this.lateralFactor = lateralFactor;
    this.advancingFactor = advancingFactor;
    this.lateralVelocity = lateralVelocity;
    this.advancingVelocity = advancingVelocity;
    this.lateralDirection = lateralDirection;
    this.sinceDecel = sinceDecel;
    this.sinceReverse = sinceReverse;
    this.sinceVelocityChange = sinceVelocityChange;
    this.averageLateral = averageLateral;
  }

  @Override
  public final long getTimestamp() {
    return this.timestamp;
  }

  @Override
  public final String toString() {
    // ArrayUtil.fieldsToString reads the values through the FieldReader singleton and wraps them
    // in "(" and ")".
    return ArrayUtil.fieldsToString(this, FieldReader.getInstance(), "(", ")");
  }

  // Package-private entry to the private constructor.
  GameParams(long timestamp, double velocity, double acceleration, double turnRate, int direction, double distance, double lateralFactor, double advancingFactor, double lateralVelocity, double advancingVelocity, int lateralDirection, double sinceDecel, double sinceReverse, double sinceVelocityChange, double averageLateral, byte marker) {
    // marker is ignored. Its only job is to make this signature differ from the private one, so
    // the same arguments can be passed from elsewhere in the package.
    this(timestamp, velocity, acceleration, turnRate, direction, distance, lateralFactor, advancingFactor, lateralVelocity, advancingVelocity, lateralDirection, sinceDecel, sinceReverse, sinceVelocityChange, averageLateral);
  }

}
