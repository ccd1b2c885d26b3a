package targeting2;

/**
 * Last scan time and speed of one unit; both start at 0.
 */
final class WallSample {
    long lastTime;
    double lastSpeed;

    WallSample() {}
}
