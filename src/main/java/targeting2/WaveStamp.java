package targeting2;

/**
 * One enemy scan as stored in the melee gun's tree: where its path samples live (store key and
 * entry offset), the scan time, and the frame (distance, velocity, angle) that points are moved
 * between.
 */
final class WaveStamp {
    final int index;
    final int offset;
    final long time;
    final double distance;
    final double velocity;
    final double angle;

    WaveStamp(int index, int offset, long time, double distance, double velocity, double angle) {
        this.index = index;
        this.offset = offset;
        this.time = time;
        this.distance = distance;
        this.velocity = velocity;
        this.angle = angle;
    }
}
