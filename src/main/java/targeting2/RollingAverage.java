/*
 * Keeps a running sum over at most 11 values held in a ring buffer, so average is sum divided by
 * count without a rescan. When the buffer is full, the oldest value is subtracted before adding,
 * and the sum stays correct only if the buffer's add drops that value. A refused add throws
 * IllegalStateException. average returns 0 when empty.
 */
package targeting2;

public final class RollingAverage {

  private final DoubleRing buffer;
  private final int capacity;
  private double sum;

  public RollingAverage() {
    this.buffer = new DoubleRingBuffer();
    this.capacity = 11;
  }

  private int size() {
    return this.buffer.size();
  }

  public final void clear() {
    this.buffer.clear();
    this.sum = 0.0d;
  }

  public final boolean add(double value) {

    if (size() == 11)
      this.sum -= this.buffer.oldest();
    boolean accepted = this.buffer.add(value);
    if (accepted) {
      this.sum += value;
    } else {
      throw new IllegalStateException();
    }
    return accepted;
  }

  public final double average() {
    int count = size();
    if (count == 0) {
      return 0.0;
    }
    return this.sum / count;
  }

}
