package targeting2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Order-preserving read-only views over arrays and lists.
 */
public final class DoubleSources {

  private DoubleSources() {
  }

  /** A source that reads {@code values} live. */
  public static DoubleSource wrap(final double[] values) {
    // Reads the array on every call, so later writes to it show through.
    return new DoubleSource() {
      @Override
      public int size() {
        return values.length;
      }

      @Override
      public double valueAt(int index) {
        return values[index];
      }
    };
  }

  /** The items, each a boxed Double, as doubles. */
  public static DoubleSource values(List items) {
    double[] result = new double[items.size()];
    for (int i = 0; i < result.length; i++) {
      // Each item must be a non-null Double; anything else fails the cast or the unboxing and
      // throws.
      result[i] = (Double) items.get(i);
    }
    return wrap(result);
  }

  /** An empty source. */
  public static DoubleSource create() {
    // Size 0, so any valueAt call throws ArrayIndexOutOfBoundsException.
    return wrap(new double[0]);
  }

  /** A fixed-order list view of the array. */
  public static List wrap(Object[] items) {
    // Arrays.asList writes through to the array and rejects add and remove.
    return Arrays.asList(items);
  }

  /** A read-only view of the list. */
  public static List wrap(List items) {
    // Changes made to the backing list still show through this view.
    return Collections.unmodifiableList(items);
  }
}
