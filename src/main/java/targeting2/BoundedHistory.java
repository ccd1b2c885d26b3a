package targeting2;

import java.util.Arrays;

/**
 * History of the most recent ticks only: a ring indexed by tick, so an entry is overwritten by
 * the one a full capacity of ticks later.
 */
final class BoundedHistory implements History {
    private final Timed[] entries;

    BoundedHistory(final int ticks) {
        entries = new Timed[ticks];
    }

    @Override
    public final void add(final Timed entry) {
        entries[slot(entry.getTimestamp())] = entry;
    }

    @Override
    public final Object get(final long time) {
        final Timed entry = entries[slot(time)];
        // A slot may hold the entry from a tick one capacity apart; the timestamp check returns
        // null for it.
        return entry != null && entry.getTimestamp() == time ? entry : null;
    }

    @Override
    public final void clear() {
        Arrays.fill(entries, null);
    }

    private int slot(final long time) {
        // floorMod keeps negative ticks in range, e.g. tick -1 with 10 slots maps to slot 9.
        return (int) Math.floorMod(time, (long) entries.length);
    }
}
