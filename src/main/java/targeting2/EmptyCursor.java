/*
 * Cursor with no elements: hasNext is always false, and value and distance return null and 0 if
 * read anyway.
 */
package targeting2;

final class EmptyCursor implements Cursor {

  private EmptyCursor() {
  }

  EmptyCursor(byte b) {
    this();
  }

  @Override
  public final boolean hasNext() {
    return false;
  }

  @Override
  public final Object value() {
    // No elements.
    return null;
  }

  @Override
  public final double distance() {
    return 0;
  }

  @Override
  public final void advance() {
    // Nothing to advance.
  }
}
