package targeting2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Fixed-dimension k-nearest-neighbor index backed by an adaptive KD-tree whose
 * internal nodes are split on the widest axis and whose leaves buffer up to
 * {@code maxLeafSize} samples before splitting again.
 *
 * <p>Subclasses supply the distance metric by implementing
 * {@link #pointDistance(double[], int, double[])} and
 * {@link #boxDistance(double[], int, double[])}; query traversal, insertion,
 * and result materialization are shared.
 */
public abstract class KdTreeIndex implements BinSearcher {

  private final int maxLeafSize;
  protected final int dimensions;
  private boolean pendingRebuild;
  private final KdNode root;

  /**
   * Nodes are indexed by id, which is their position here; branch queues store these ids.
   */
  final List nodes = new ArrayList();

  // Bounding boxes: two slots per dimension (min, max) per node.
  // Indexed by (node.id * dimensions + dim) * 2.
  // Layout interleaves min and max: [min[0], max[0], min[1], max[1], ...].
  private final DoubleBuffer boxes = new DoubleBuffer(1024);
  /**
   * Holds a split node's coordinate array so the next new node can reuse it.
   */
  private double[] recycled = null;

  protected KdTreeIndex(int dim) {
    this.dimensions = dim;
    pendingRebuild = false;
    // Leaves split when their count reaches a multiple of 50.
    maxLeafSize = 50;
    root = newNode();
  }

  /**
   * Total samples indexed across all leaves.
   */
  @Override
  public final int size() {
    return root.size;
  }

  /**
   * Insert a point and its payload. Samples with any NaN or infinite
   * component throw {@link IllegalArgumentException}.
   */
  public final void addPoint(double[] coords, Object value) {
    // NaN or infinity would break the bounding-box min/max and the split tests, so such points are
    // rejected.
    for (double c : coords)
      if (Double.isNaN(c))
        throw new IllegalArgumentException(Arrays.toString(coords)
                                           + " contains NaN");
      else if (Double.isInfinite(c))
        throw new IllegalArgumentException(Arrays.toString(coords)
                                           + " contains Infinite");
    KdNode node = root;
    // Each internal node on the path grows its count and box before the point moves down.
    while (!node.hasPoints()) {
      KdNode parent = node;
      addToNode(node, coords, 0);
      node = node.goesLeft(coords) ? parent.left : parent.right;
    }
    KdNode leaf = node;
    addToNode(leaf, coords, 0);
    leaf.points.addAll(coords, 0, coords.length);
    leaf.payloads.add(value);
    // Tested only after adding, so a leaf of 50 splits; a leaf that failed to split tries again at
    // 100.
    if (node.size % maxLeafSize == 0) {
      splitNode(node);
    }
  }

  /**
   * Returns a cursor that visits every indexed point in nearest order.
   */
  public final Cursor nearest(double[] coords) {
    BranchQueue branches = new PriorityBranchQueue();
    KdNode node = root;
    while (!node.hasPoints()) {
      node = descend(node, coords, branches);
    }
    // The first leaf reached seeds the candidates; the other branches were queued on the way down.
    double[] leafPoints = node.points.array;
    List payloads = node.payloads;
    int n = payloads.size();
    double[] dist = new double[n];
    for (int i = 0; i < n; i++) {
      dist[i] = pointDistanceAt(leafPoints, i, coords);
    }
    NearestHeap cand = new DistanceHeap(payloads, dist);
    return new KdCursor(this, branches, cand, coords);
  }

  /**
   * Returns the {@code k} nearest indexed points to {@code coords} by
   * best-first traversal with a bounded priority queue of candidate nodes.
   */
  public final NeighborSet kNearest(double[] coords, int k) {
    // Caps k at the total count so the loop below can stop once k candidates are found.
    k = Math.min(k, root.size);
    BranchQueue branches = new PriorityBranchQueue();
    KdNode node = root;
    while (!node.hasPoints()) {
      node = descend(node, coords, branches);
    }
    double[] leafPoints = node.points.array;
    List payloads = node.payloads;
    int m = payloads.size();
    // The first n distances seed the heap directly; the rest go through add so the bound of k
    // applies.
    int n = Math.min(m, k);
    double[] dist = new double[n];
    for (int i = 0; i < n; i++) {
      dist[i] = pointDistanceAt(leafPoints, i, coords);
    }
    NearestHeap cand = new BoundedNearestHeap(payloads, dist, k);
    for (int i = n; i < m; i++) {
      cand.add(payloads.get(i), pointDistanceAt(leafPoints, i, coords));
    }
    double pruning = Double.POSITIVE_INFINITY;
    // Keeps searching while fewer than k are found or the worst kept candidate is farther than the
    // closest queued box.
    while (!branches.isEmpty()
           && (cand.size() < k
               || (pruning = cand.distance()) > branches.topDistance())) {
      node = (KdNode) nodes.get(branches.topIndex());
      branches.pop();
      while (!node.hasPoints()) {
        if (node.goesLeft(coords)) {
          // Sibling branches are pushed only if their box is nearer than the current pruning
          // distance.
          enqueueIfCloser(branches, node.rightIndex, coords, pruning);
          node = node.left;
        }
        else {
          enqueueIfCloser(branches, node.leftIndex, coords, pruning);
          node = node.right;
        }
      }
      collectCandidates(cand, node, coords);
    }
    NeighborSetBuilder builder = new NeighborSetBuilder(cand.size(), (byte) 0);
    // The heap gives the worst first, so the result is built farthest-first.
    while (!cand.isEmpty()) {
      builder.add(cand.value(), cand.distance());
      cand.advance();
    }
    // Items and weights are both reversed to nearest-first, keeping the two arrays aligned by
    // index.
    Collections.reverse(builder.items);
    double[] w = builder.distances.array;
    int h = builder.items.size();
    // Example: h=5 swaps (0,4) and (1,3); the middle stays put.
    for (int i = 0, j = h - 1; i < h >> 1; i++, j--) {
      double t = w[i];
      w[i] = w[j];
      w[j] = t;
    }
    return builder.build();
  }

  @Override
  public NeighborSet kNearest(Object needle, int k) {
    return kNearest((double[]) needle, k);
  }

  @Override
  public Cursor nearest(Object point) {
    return nearest((double[]) point);
  }

  @Override
  public void add(Object point, Object datum) {
    addPoint((double[]) point, datum);
  }

  private KdNode newNode() {
    // The node's id equals its index in nodes.
    KdNode node = new KdNode(nodes.size(), (byte) 0);
    nodes.add(node);
    node.points = null == recycled
                  ? new DoubleBuffer(maxLeafSize * dimensions)
                  : new DoubleBuffer(recycled);
    recycled = null;
    node.payloads = new ArrayList(maxLeafSize);
    // Grows the box buffer to hold this node's 2*dimensions slots.
    boxes.setSize(boxMaxOffset(node.id, dimensions - 1) + 1);
    for (int i = boxBase(node.id), dim = 0; dim < dimensions; dim++) {
      // An empty box starts at min=+inf and max=-inf, so the first point sets both.
      boxes.array[i++] = Double.POSITIVE_INFINITY;
      boxes.array[i++] = Double.NEGATIVE_INFINITY;
    }
    return node;
  }

  private void splitNode(KdNode node) {
    int id = node.id;
    int longestDim = -1;
    double longestDimVal = 0;
    for (int dim = 0; dim < dimensions; dim++) {
      // The widest side of the box; all sides 0 means every point is identical.
      double dimValue = maxValue(id, dim) - minValue(id, dim);
      if (dimValue > longestDimVal) {
        longestDimVal = dimValue;
        longestDim = dim;
      }
    }
    if (longestDimVal == 0) {
      // A leaf of identical points cannot split and stays a leaf, growing past the limit.
      return;
    }
    node.splitDim = longestDim;
    // Split at the box midpoint; points equal to it go left, matching goesLeft.
    node.splitValue = (minValue(node.id, node.splitDim) + maxValue(node.
                       id, node.splitDim)) / 2;
    KdNode left = newNode();
    KdNode right = newNode();
    double[] leafPoints = node.points.array;
    for (int i = 0; i < node.size; i++) {
      int offset = i * dimensions;
      if (leafPoints[offset + node.splitDim] <= node.splitValue) {
        storePoint(left, leafPoints, offset, node.payloads.get(i));
      }
      else {
        storePoint(right, leafPoints, offset, node.payloads.get(i));
      }
    }
    node.left = left;
    node.right = right;
    // These hold the children's node ids, which nodeDistance uses to find their boxes.
    node.leftIndex = left.id;
    node.rightIndex = right.id;
    recycled = node.points.array;
    // points becoming null makes hasPoints false, which marks the node internal.
    node.points = null;
    node.payloads = null;
  }

  private void addToNode(KdNode node, double[] coords, int offset) {
    node.size++;
    extendBox(node.id, coords, offset);
  }

  private void storePoint(KdNode node, double[] coords, int offset,
                          Object datum) {
    addToNode(node, coords, offset);
    node.points.addAll(coords, offset, dimensions);
    node.payloads.add(datum);
  }

  final KdNode descend(KdNode node, double[] coords, BranchQueue branches) {
    if (node.goesLeft(coords)) {
      enqueueNode(branches, node.rightIndex, coords);
      return node.left;
    }
    else {
      enqueueNode(branches, node.leftIndex, coords);
      return node.right;
    }
  }

  private void enqueueNode(BranchQueue branches, int index, double[] coords) {
    branches.enqueue(index, nodeDistance(index, coords));
  }

  private void enqueueIfCloser(BranchQueue branches, int index,
                               double[] coords,
                               double pruning) {
    double distance = nodeDistance(index, coords);
    if (distance < pruning) {
      branches.enqueue(index, distance);
    }
  }

  void collectCandidates(NearestHeap cand, KdNode node, double[] coords) {
    List payloads = node.payloads;
    double[] leafPoints = node.points.array;
    int n = payloads.size();
    for (int i = 0; i < n; i++) {
      cand.add(payloads.get(i), pointDistanceAt(leafPoints, i, coords));
    }
  }

  private int boxBase(int id) {
    // Example: dimensions=3, id 2 gives box slots starting at 12.
    return 2 * (id * dimensions);
  }

  private int boxMinOffset(int id, int dim) {
    return 2 * (id * dimensions + dim);
  }

  private int boxMaxOffset(int id, int dim) {
    return 2 * (id * dimensions + dim) + 1;
  }

  private double minValue(int id, int dim) {
    return boxes.array[boxMinOffset(id, dim)];
  }

  private double maxValue(int id, int dim) {
    return boxes.array[boxMaxOffset(id, dim)];
  }

  private double nodeDistance(int index, double[] coords) {
    return boxDistance(boxes.array, boxBase(index), coords);
  }

  private void extendBox(int id, double[] coords, int offset) {
    for (int i = boxBase(id), dim = 0; dim < dimensions; dim++) {
      double v = coords[offset + dim];
      boxes.array[i] = Math.min(v, boxes.array[i]);
      i++;
      boxes.array[i] = Math.max(v, boxes.array[i]);
      i++;
    }
  }

  private double pointDistanceAt(double[] coords, int index, double[] query) {
    return pointDistance(coords, index * dimensions, query);
  }

  /**
   * Distance from the sample at {@code coords[offset..offset+dimensions)}
   * to the query point {@code query}.
   */
  protected abstract double pointDistance(double[] coords, int offset,
                                          double[] query);

  /**
   * Minimum distance from the query {@code query} to any point that could
   * reside inside the bounding box stored at
   * {@code box[offset..offset+2*dimensions)} (interleaved min, max per
   * dimension); a lower bound, not the distance to the nearest actual sample.
   */
  protected abstract double boxDistance(double[] box, int offset,
                                        double[] query);

}
