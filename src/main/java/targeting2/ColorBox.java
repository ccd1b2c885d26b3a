package targeting2;

import java.awt.Color;

/**
 * Holds a single color.
 */
public final class ColorBox {

  public final Color color;

  /**
   * Whether the set holds no neighbors, so callers can branch without
   * inspecting {@link NeighborSet#size()} directly.
   */
  public static boolean isEmpty(NeighborSet set) {
    // Shared by both set implementations so emptiness stays tied to size().
    return set.size() == 0;
  }

  public ColorBox(Color c) {
    this.color = c;
  }
}
