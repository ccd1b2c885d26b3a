/*
 * Checks the nearest-neighbour indexes against brute force. A ManhattanKdTree holding 300 seeded
 * random 3-D points answers 20 random queries. Both its k-nearest cursor and its full nearest
 * cursor must list point indices in the order that sorting every point by L1 distance gives, with
 * matching distances. Two smaller tests cover the linear index's capacity and NeighborSets.select.
 */
package targeting2;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

import org.junit.Test;

/** The nearest-neighbour search of the guns and the surfing models. */
public class KdTreeIndexTest {

    @Test
    public void kNearestAndTheNearestCursorGiveThePointsNearestFirst() {
        // The fixed seed makes every run use the same points and queries.
        Random random = new Random(7);
        double[][] points = new double[300][];
        BinSearcher tree = new ManhattanKdTree(3);
        for (int i = 0; i < points.length; i++) {
            points[i] = new double[] {random.nextDouble(), random.nextDouble(), random.nextDouble()};
            // Each point's array index is stored as its value, so cursor values map back to
            // points.
            tree.add(points[i], i);
        }
        for (int q = 0; q < 20; q++) {
            double[] query = {random.nextDouble(), random.nextDouble(), random.nextDouble()};
            // Sorting all 300 indices by L1 distance to the query gives the reference order.
            Integer[] ranked = IntStream.range(0, points.length).boxed()
                    .sorted(Comparator.comparingDouble(i -> l1(points[i], query))).toArray(Integer[]::new);
            // Only the first 7 are compared, in order, because kNearest was asked for 7.
            assertEquals(Arrays.asList(ranked).subList(0, 7), order(tree.kNearest(query, 7).cursor(), query, points));
            // The nearest cursor must walk all 300 points, nearest first.
            assertEquals(Arrays.asList(ranked), order(tree.nearest(query), query, points));
        }
    }

    /** The linear index of Classifier and Targeter keeps its last samples, up to its size, and gives the nearest first. */
    @Test
    public void theLinearIndexKeepsItsLastSamplesAndGivesTheNearestFirst() {
        // Capacity 5 with 10 samples added leaves values 5 to 9, hence size 5 and, nearest to 0,
        // the values 5, 6 and 7.
        BinSearcher index = new SizedLinearIndex(ManhattanDistance.INSTANCE, 5);
        for (int i = 0; i < 10; i++) {
            index.add(new double[] {i}, i);
        }
        assertEquals(5, index.size());
        assertEquals(Arrays.asList(5, 6, 7), index.kNearest(new double[] {0}, 3).items());
    }

    /** TargetPrediction's reordering: a selection holds just the picked neighbours, in the order picked. */
    @Test
    public void aSelectionHoldsOnlyThePickedNeighbours() {
        // Picks 3 and 0 select "d" then "a"; the picked order is kept, not the list order.
        NeighborSet picked = NeighborSets.select(Arrays.asList("a", "b", "c", "d", "e"),
                DoubleSources.wrap(new double[] {1, 2, 3, 4, 5}), new int[] {3, 0});
        assertEquals(2, picked.size());
        assertEquals(Arrays.asList("d", "a"), picked.items());
    }

    /**
     * Walks the cursor to its end, checking each reported distance against the brute-force L1
     * distance before collecting the value.
     */
    private static List<Integer> order(Cursor cursor, double[] query, double[][] points) {
        List<Integer> found = new ArrayList<>();
        for (; cursor.hasNext(); cursor.advance()) {
            int i = (Integer) cursor.value();
            assertEquals(l1(points[i], query), cursor.distance(), 1e-12);
            found.add(i);
        }
        return found;
    }

    /**
     * Reads only the first three coordinates, matching the points built above.
     */
    private static double l1(double[] a, double[] b) {
        return Math.abs(a[0] - b[0]) + Math.abs(a[1] - b[1]) + Math.abs(a[2] - b[2]);
    }
}
