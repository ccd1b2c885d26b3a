package targeting2;

/**
 * A read-only run of doubles, indexed in step with a parallel list.
 */
public interface DoubleSource {
  int size();

  /**
   * Index runs from 0 to size()-1, matching the parallel list's index.
   */
  double valueAt(int index);
}
