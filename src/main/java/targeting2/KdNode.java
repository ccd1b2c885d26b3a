package targeting2;

import java.util.ArrayList;

final class KdNode {
  final int id;
  int size;
  DoubleBuffer points;
  ArrayList payloads;
  KdNode left;
  KdNode right;
  int leftIndex;
  int rightIndex;
  double splitValue;
  int splitDim;

  /**
   * id is the node id used to index the shared box buffer.
   */
  private KdNode(int id) {
    this.id = id;
    size = 0;
  }

  final boolean hasPoints() {
    return points != null;
  }

  final boolean goesLeft(double[] point) {
    // Equal values go left, the same rule splitNode uses to place points.
    return point[splitDim] <= splitValue;
  }

  KdNode(int id, byte unused) {
    this(id);
  }
}
