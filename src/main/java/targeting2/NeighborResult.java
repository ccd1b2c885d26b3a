package targeting2;

import java.util.List;

/**
 * {@link NeighborSet} backed by a parallel list of items and a
 * {@link DoubleSource} of weights. The two structures share dense
 * indexing, so {@code weights.valueAt(i)} corresponds to {@code items.get(i)}.
 */
public final class NeighborResult implements NeighborSet {

  final List items;
  final DoubleSource weights;

  // Order flag; always false.
  private final boolean sorted;

  public NeighborResult(List items, DoubleSource weights) {
    this.items = items;
    this.weights = weights;
    // Both constructors leave the flag false; the order of items is the order they were given in.
    this.sorted = false;
  }

  /**
   * The flag byte is ignored.
   */
  public NeighborResult(List items, DoubleSource weights, byte flag) {
    this(items, weights);
  }

  @Override
  public final int size() {
    return items.size();
  }

  @Override
  public final Cursor cursor() {
    return new ResultCursor(this);
  }

  @Override
  public final List items() {
    return items;
  }

  @Override
  public final boolean isEmpty() {
    // Empty exactly when size() is 0.
    return ColorBox.isEmpty(this);
  }
}
