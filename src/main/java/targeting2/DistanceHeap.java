package targeting2;

import java.util.Arrays;
import java.util.List;

/**
 * Unbounded binary min-heap: the top is the entry with the smallest key.
 */
final class DistanceHeap implements NearestHeap {

  private Object[] values = new Object[16];
  private double[] keys = new double[16];
  private int size;

  DistanceHeap() {
  }

  /**
   * Seeds entry i with (payloads.get(i), distances[i]); the list is only read, never kept.
   */
  DistanceHeap(List payloads, double[] distances) {
    for (int i = 0; i < distances.length; i++) {
      add(payloads.get(i), distances[i]);
    }
  }

  @Override
  public final void add(Object value, double key) {
    if (size == keys.length) {
      // Capacity doubles when full, starting from 16 slots.
      keys = Arrays.copyOf(keys, size * 2);
      values = Arrays.copyOf(values, size * 2);
    }
    int i = size++;
    // Parents with a larger key move down until the new entry's slot is found.
    while (i > 0 && keys[(i - 1) >> 1] > key) {
      int parent = (i - 1) >> 1;
      keys[i] = keys[parent];
      values[i] = values[parent];
      i = parent;
    }
    keys[i] = key;
    values[i] = value;
  }

  @Override
  public final int size() {
    return size;
  }

  @Override
  public final boolean isEmpty() {
    return RobotHelper.isEmpty(this);
  }

  @Override
  public final Object value() {
    return values[0];
  }

  @Override
  public final double distance() {
    return keys[0];
  }

  @Override
  public final void advance() {
    // The last entry comes out here and is placed again from the root below.
    int n = --size;
    double key = keys[n];
    Object value = values[n];
    // Cleared so the heap keeps no reference to a removed payload.
    values[n] = null;
    // With one entry left there is nothing to sink, and the heap is now empty.
    if (n == 0) {
      return;
    }
    // The last entry sinks from the root past every smaller child.
    int i = 0;
    for (int child = 1; child < n; child = 2 * i + 1) {
      // Picks the smaller child; on equal keys the left child is kept.
      if (child + 1 < n && keys[child + 1] < keys[child]) {
        child++;
      }
      // Stops as soon as no child is smaller, so entries with equal keys are not moved.
      if (keys[child] >= key) {
        break;
      }
      keys[i] = keys[child];
      values[i] = values[child];
      i = child;
    }
    keys[i] = key;
    values[i] = value;
  }
}
