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

  private GameParams(long timestamp, double minSpeed, double maxSpeed, double turnRate, int priority, double firePower, double minFirePower, double maxFirePower, double bulletSpeedFactor, double gunCoolRate, int ticks, double width, double height, double elapsed, double scale) {
    this.timestamp = timestamp;
    this.lateralHeading = minSpeed;
    this.accelRatio = maxSpeed;
    this.bearingOffset = turnRate;
    this.gain = priority;
    this.distance = firePower;
    this.bulletPower = minFirePower;
    this.maxFirePower = maxFirePower;
    this.lateralSpeed = bulletSpeedFactor;
    this.advancingSpeed = gunCoolRate;
    this.lateralDirection = ticks;
    this.wallDistance = width;
    this.backWall = height;
    this.elapsed = elapsed;
    this.hitCount = scale;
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
  GameParams(long timestamp, double minSpeed, double maxSpeed, double turnRate, int priority, double firePower, double minFirePower, double maxFirePower, double bulletSpeedFactor, double gunCoolRate, int ticks, double width, double height, double elapsed, double scale, byte marker) {
    // The trailing byte only makes this signature different from the private one; its value is
    // ignored.
    this(timestamp, minSpeed, maxSpeed, turnRate, priority, firePower, minFirePower, maxFirePower, bulletSpeedFactor, gunCoolRate, ticks, width, height, elapsed, scale);
  }

}
