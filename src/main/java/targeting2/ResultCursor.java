package targeting2;

// A deterministic index into the result arrays; the "distance" is the stored
// weight.
final class ResultCursor implements Cursor {

  private int index;
  private NeighborResult result;

  ResultCursor(NeighborResult result) {
    this.result = result;
    index = 0;
  }

  @Override
  public final boolean hasNext() {
    // Walks items 0..size-1 in stored order; weights must have at least as many entries as items.
    return index < result.size();
  }

  @Override
  public final Object value() {
    return result.items.get(index);
  }

  @Override
  public final double distance() {
    // The weight stored at the same index, not a recomputed distance.
    return result.weights.valueAt(index);
  }

  @Override
  public final void advance() {
    index++;
  }
}
