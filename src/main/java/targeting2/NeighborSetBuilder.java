package targeting2;

import java.util.ArrayList;

/**
 * Collects items and their distances into a {@link NeighborSet}.
 */
public final class NeighborSetBuilder {

  public final ArrayList items;
  public final DoubleBuffer distances;
  private final boolean ordered;

  /**
   * Builder with an initial capacity hint.
   */
  public NeighborSetBuilder(int capacity) {
    this(capacity, (byte) 0);
  }

  /**
   * Builder with an initial capacity hint; the flag byte is ignored.
   */
  public NeighborSetBuilder(int capacity, byte flagByte) {
    this.items = new ArrayList<>(capacity);
    this.distances = new DoubleBuffer(capacity);
    // The ordered flag is always false; the flag byte is ignored.
    this.ordered = false;
  }

  /** Append a neighbor (each item with its weight). */
  public final void add(Object item, double weight) {
    items.add(item);
    distances.add(weight);
  }

  public final NeighborSet build() {
    // The built set shares this builder's live lists, so adding after build changes the set.
    return new NeighborResult(items, distances);
  }
}
