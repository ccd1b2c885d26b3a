/*
 * Orders range keys by ascending tick; Long.compare gives the sign without the overflow a
 * subtraction risks.
 */
package targeting2;

import java.util.Comparator;

/**
 * Orders RangeKeys by ascending timestamp.
 */
final class TimestampComparator implements Comparator<RangeKey> {

    @Override
    public final int compare(final RangeKey a, final RangeKey b) {
        return Long.compare(a.timestamp(), b.timestamp());
    }
}
