package targeting2;

/**
 * One enemy scan as stored in the melee gun's tree: where its path samples live (store key and
 * entry offset), the scan time, and the frame (x, y, angle) that points are moved
 * between.
 */
final class WaveStamp {
    final int index;
    final int offset;
    final long time;
    final double x;
    final double y;
    final double angle;

    WaveStamp(int index, int offset, long time, double x, double y, double angle) {
        this.index = index;
        this.offset = offset;
        this.time = time;
        this.x = x;
        this.y = y;
        this.angle = angle;
    }
}
