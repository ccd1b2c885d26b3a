package targeting2;

/**
 * Immutable set of game constants stamped with a time; the only mutable state is private.
 */
public final class GameParams implements Timed {

  private long timestamp;
  public final double minSpeed;
  public final double maxSpeed;
  public final double turnRate;
  public final int priority;
  public final double firePower;
  public final double minFirePower;
  public final double maxFirePower;
  public final double bulletSpeedFactor;
  public final double gunCoolRate;
  public final int ticks;
  public final double width;
  public final double height;
  private double elapsed;
  public final double scale;
  /**
   * Default instance has timestamp -1 and zero speeds and sizes, with firePower 500 and
   * minFirePower 1.
   */
  public static final GameParams DEFAULT = new GameParams(-1L, 0.0d, 0.0d, 0.0d, 1, 500.0d, 1.0d, 0.0d, 0.0d, 0.0d, 1, 0.0d, 0.0d, 0.0d, 0.0d);

  private GameParams(long timestamp, double minSpeed, double maxSpeed, double turnRate, int priority, double firePower, double minFirePower, double maxFirePower, double bulletSpeedFactor, double gunCoolRate, int ticks, double width, double height, double elapsed, double scale) {
    this.timestamp = timestamp;
    this.minSpeed = minSpeed;
    this.maxSpeed = maxSpeed;
    this.turnRate = turnRate;
    this.priority = priority;
    this.firePower = firePower;
    this.minFirePower = minFirePower;
    this.maxFirePower = maxFirePower;
    this.bulletSpeedFactor = bulletSpeedFactor;
    this.gunCoolRate = gunCoolRate;
    this.ticks = ticks;
    this.width = width;
    this.height = height;
    this.elapsed = elapsed;
    this.scale = scale;
  }

  @Override
  public final long getTimestamp() {
    return this.timestamp;
  }

  @Override
  public final String toString() {
    return ArrayUtil.reflectString(this, FieldReader.getInstance());
  }

  // Package-private entry to the private constructor.
  GameParams(long timestamp, double minSpeed, double maxSpeed, double turnRate, int priority, double firePower, double minFirePower, double maxFirePower, double bulletSpeedFactor, double gunCoolRate, int ticks, double width, double height, double elapsed, double scale, byte marker) {
    // The trailing byte only makes this signature different from the private one; its value is
    // ignored.
    this(timestamp, minSpeed, maxSpeed, turnRate, priority, firePower, minFirePower, maxFirePower, bulletSpeedFactor, gunCoolRate, ticks, width, height, elapsed, scale);
  }

}
