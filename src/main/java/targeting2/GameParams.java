package targeting2;

/**
 * Immutable set of game constants stamped with a time; the only mutable state is private.
 */
public final class GameParams implements Timed {

  private long timestamp;
  public final double lateralHeading;
  public final double accelRatio;
  public final double bearingOffset;
  public final int gain;
  public final double distance;
  public final double bulletPower;
  public final double maxFirePower;
  public final double lateralSpeed;
  public final double advancingSpeed;
  public final int lateralDirection;
  public final double wallDistance;
  public final double backWall;
  private double elapsed;
  public final double hitCount;
  /**
   * Default instance has timestamp -1 and zero speeds and counts, with distance 500 and
   * bulletPower 1.
   */
  public static final GameParams DEFAULT = new GameParams(-1L, 0.0d, 0.0d, 0.0d, 1, 500.0d, 1.0d, 0.0d, 0.0d, 0.0d, 1, 0.0d, 0.0d, 0.0d, 0.0d);

  private GameParams(long timestamp, double velocity, double acceleration, double turnRate, int direction, double distance, double lateralFactor, double advancingFactor, double lateralVelocity, double advancingVelocity, int lateralDirection, double sinceDecel, double sinceReverse, double sinceVelocityChange, double averageLateral) {
    this.timestamp = timestamp;
    this.lateralHeading = velocity;
    this.accelRatio = acceleration;
    this.bearingOffset = turnRate;
    this.gain = direction;
    this.distance = distance;
    this.bulletPower = lateralFactor;
    this.maxFirePower = advancingFactor;
    this.lateralSpeed = lateralVelocity;
    this.advancingSpeed = advancingVelocity;
    this.lateralDirection = lateralDirection;
    this.wallDistance = sinceDecel;
    this.backWall = sinceReverse;
    this.elapsed = sinceVelocityChange;
    this.hitCount = averageLateral;
  }

  @Override
  public final long getTimestamp() {
    return this.timestamp;
  }

  @Override
  public final String toString() {
    return ArrayUtil.fieldsToString(this, FieldReader.getInstance(), "(", ")");
  }

  // Package-private entry to the private constructor.
  GameParams(long timestamp, double velocity, double acceleration, double turnRate, int direction, double distance, double lateralFactor, double advancingFactor, double lateralVelocity, double advancingVelocity, int lateralDirection, double sinceDecel, double sinceReverse, double sinceVelocityChange, double averageLateral, byte marker) {
    // The trailing byte only makes this signature different from the private one; its value is
    // ignored.
    this(timestamp, velocity, acceleration, turnRate, direction, distance, lateralFactor, advancingFactor, lateralVelocity, advancingVelocity, lateralDirection, sinceDecel, sinceReverse, sinceVelocityChange, averageLateral);
  }

}
