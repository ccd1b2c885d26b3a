package targeting2;

import java.util.List;

/**
 * Construction helpers for {@link NeighborSet}.
 */
public final class NeighborSets {

  private static final EmptyNeighborSet EMPTY = new EmptyNeighborSet((byte) 0);

  /**
   * Shared empty set.
   */
  public static NeighborSet empty() {
    return EMPTY;
  }

  /**
   * Builds a set from the items of {@code values} and the weights of
   * {@code weights} at the given {@code indices}, in that order.
   */
  public static NeighborSet select(List values, DoubleSource weights,
                                   int[] indices) {
    List picked = new PresizedList(indices.length);
    double[] buffer = new double[indices.length];
    int out = 0;
    // Indices may repeat or come in any order; each is picked in turn.
    for (int index : indices) {
      picked.set(out, values.get(index));
      buffer[out] = weights.valueAt(index);
      out++;
    }
    return new NeighborResult(picked, DoubleSources.wrap(buffer), (byte) 0);
  }
}
