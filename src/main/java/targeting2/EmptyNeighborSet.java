/*
 * Size-zero NeighborSet whose cursor is one EmptyCursor shared by every instance and whose items
 * are an immutable empty list.
 */
package targeting2;

import java.util.Collections;
import java.util.List;

/**
 * Immutable empty {@link NeighborSet}.
 */
final class EmptyNeighborSet implements NeighborSet {

  private static Cursor EMPTY_CURSOR = new EmptyCursor((byte) 0);

  private EmptyNeighborSet() {
  }

  EmptyNeighborSet(byte b) {
    this();
  }

  @Override
  public final int size() {
    return 0;
  }

  @Override
  public final Cursor cursor() {
    return EMPTY_CURSOR;
  }

  @Override
  public final List items() {
    return Collections.emptyList();
  }

  @Override
  public final boolean isEmpty() {
    // ColorBox.isEmpty tests size() == 0, so this is always true here.
    return ColorBox.isEmpty(this);
  }
}
