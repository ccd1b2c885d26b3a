package targeting2;

// Compares indices by their keys in descending order; backs the sort in nearest().
final class DescendingDoubleOrder implements IntComparator {

  private final double[] keys;

  private DescendingDoubleOrder(double[] keys) {
    this.keys = keys;
  }

  @Override
  public final int compare(int i, int j) {
    // Negating Double.compare reverses the order; NaN follows Double.compare's total ordering.
    return -Double.compare(keys[i], keys[j]);
  }

  public static IntComparator of(double[] keys) {
    return new DescendingDoubleOrder(keys);
  }
}
