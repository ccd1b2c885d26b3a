package targeting2;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Static helpers for feature arrays, neighbour weights, numeric fall-backs and reflective
 * toString output.
 */
public final class ArrayUtil {

    /** A copy of {@code values}, so the caller's array is not shared. */
    public static double[] copy(double[] values) {
        // For a double array the clone holds its own values, so later writes to either array never
        // show in the other.
        return values.clone();
    }

    /** {@code value}, or {@code fallback} when value is NaN or infinite. */
    public static double orDefault(double value, double fallback) {
        return Double.isFinite(value) ? value : fallback;
    }

    /** {@code target} when value is within 1e-9 of it, otherwise value. */
    public static double snap(double value, double target) {
        return GeometryUtil.approxEquals(value, target) ? target : value;
    }

    /**
     * One weight per neighbour, in {@code items()} order. With {@code byDistance} a neighbour at
     * distance d weighs (1 + d)^-power, so nearer ones count more; without it each weighs 1.
     * Callers normalise the result.
     */
    public static double[] weights(NeighborSet set, int power, boolean byDistance) {
        double[] result = new double[set.size()];
        int i = 0;
        for (Cursor cursor = set.cursor(); cursor.hasNext(); cursor.advance()) {
            // Example: power 2 at distance 1 weighs (1 + 1)^-2 = 0.25. The cursor order fixes
            // which slot each weight lands in.
            result[i++] = byDistance ? Math.pow(1.0 + cursor.distance(), -power) : 1.0;
        }
        return result;
    }

    /** The weights of {@link #weights(NeighborSet, int, boolean)}, normalised to sum to 1. */
    public static double[] resample(NeighborSet set, int power, boolean byDistance) {
        double[] result = weights(set, power, byDistance);
        // The normalising call returns nothing, so it rescales the weights array in place and that
        // same array is returned.
        GeometryUtil.normalizeToSum(result);
        return result;
    }

    /** Inverse-distance weights, 1 / (1 + d). */
    public static double[] weights(NeighborSet set) {
        return weights(set, 1, true);
    }

    /** A pool of {@code capacity} reusable points to start with. */
    public static ObjectPool createTracker(int capacity) {
        return new PooledObjectPool(capacity, Point::new);
    }

    /** The enemy nearest to {@code position}, or null when there is none. */
    public static Unit closest(Position position, UnitRoster field) {
        Unit nearest = null;
        // Starting at infinity lets the first enemy always win, and an empty roster returns null.
        double best = Double.POSITIVE_INFINITY;
        for (Unit unit : field.getEnemies()) {
            // Squared distance ranks enemies the same as distance without a square root. On a tie
            // the earlier enemy stays, since only a strictly smaller value replaces it.
            double distanceSq = GeometryUtil.squaredDistance(position, unit.getState().getPosition());
            if (distanceSq < best) {
                best = distanceSq;
                nearest = unit;
            }
        }
        return nearest;
    }

    /**
     * The target's instance fields as "name=value" pairs between open and close. A field the
     * accessor cannot read is left out.
     */
    public static String fieldsToString(Object target, FieldAccessor accessor, String open, String close) {
        StringBuilder text = new StringBuilder(open);
        String separator = "";
        // getDeclaredFields lists only the target's own class, not its superclasses, in no
        // guaranteed order.
        for (Field field : target.getClass().getDeclaredFields()) {
            // Static fields are skipped, so only per-instance state is printed.
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = accessor.read(field, target);
                text.append(separator).append(field.getName()).append('=').append(value);
                // The separator is set only after a field is printed, so there is no leading comma
                // and a skipped field adds none.
                separator = ", ";
            } catch (IllegalAccessException e) {
                // Private fields of other classes stay hidden.
            }
        }
        return text.append(close).toString();
    }
}
