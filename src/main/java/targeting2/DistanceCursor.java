package targeting2;

import java.util.List;

// A cursor over nearest(): payloads and distances indexed in parallel with an
// order permutation; distance() reads the internal (unsorted) distance array.
final class DistanceCursor implements Cursor {

  private final IndexCursor indices;
  private final List payloads;
  private final double[] distances;

  DistanceCursor(IndexCursor indices, List payloads, double[] distances) {
    this.indices = indices;
    this.payloads = payloads;
    this.distances = distances;
  }

  @Override
  public final boolean hasNext() {
    return !indices.isDone();
  }

  @Override
  public final Object value() {
    // payloads and distances share indices with the stored points, so one index reads both.
    return payloads.get(indices.index());
  }

  @Override
  public final double distance() {
    // The distance belongs to the same original index as value().
    return distances[indices.index()];
  }

  @Override
  public final void advance() {
    indices.advance();
  }
}
