package targeting2;

import java.util.List;

/**
 * The common shape for every k-nearest result. A {@code NeighborSet} iterates
 * via a {@link Cursor}; eager consumers read the items.
 */
public interface NeighborSet {
  int size();

  /**
   * True exactly when size() is 0.
   */
  boolean isEmpty();

  /** Cursor over the neighbors. */
  Cursor cursor();

  /** Neighbor values in dense-index order ({@link NeighborResult} contract). */
  List items();
}
