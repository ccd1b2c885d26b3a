/*
 * Pairs a value source and a weight source by index into a distribution, and each cursor reads
 * both sources live at its current index.
 */
package targeting2;

/**
 * {@link Distribution} over a source of values and a source of weights aligned by index.
 */
public final class DiscreteDistribution implements Distribution {

  private final DoubleSource values;
  private final DoubleSource weights;

  public DiscreteDistribution(DoubleSource values, DoubleSource weights) {
    this.values = values;
    this.weights = weights;
  }

  @Override
  public final int size() {
    // The size comes from the value source alone, so the weight source must hold at least as many
    // entries, or weight() reads past its end.
    return values.size();
  }

  @Override
  public final boolean isEmpty() {
    return size() == 0;
  }

  @Override
  public final EntryCursor entries() {
    return new EntryCursor() {
      // Each cursor returned by entries() starts at 0 and keeps its own index.
      private int index;

      @Override
      public boolean hasNext() {
        return index < size();
      }

      @Override
      public double value() {
        return values.valueAt(index);
      }

      @Override
      public double weight() {
        return weights.valueAt(index);
      }

      @Override
      public void advance() {
        index++;
      }
    };
  }
}
