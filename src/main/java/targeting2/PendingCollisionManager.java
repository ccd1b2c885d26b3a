/*
 * Matches fired waves against one unit's recorded motion. update appends each snapshot to history
 * and tests it against every pending entry. addWave first replays the history from the wave's fire
 * time, and keeps the entry pending only if nothing there collides. A matched entry is reported
 * once through the listener and is then dropped, either by returning before it is stored or by
 * removing it from the iterator.
 */
package targeting2;

import java.util.Collections;
import java.util.Iterator;

/**
 * Keeps a history of motion snapshots and a list of pending collision
 * shapes, and notifies the listener when a pending shape collides with a
 * snapshot taken at or after its fire time.
 */
public final class PendingCollisionManager implements WaveTable {

    private final CollisionListener listener;
    private final WaveFactoryFn factory;
    private final Bag pending;
    private final MotionHistory history;

    public PendingCollisionManager(WaveFactoryFn factory, CollisionListener listener) {
        this.history = new MotionHistory(1024);
        this.pending = new ArrayBag();
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public final void clear() {
        history.clear();
        pending.clear();
    }

    @Override
    public final void update(MotionState state) {
        MotionSnapshot snapshot = state.snapshot();
        // The snapshot is recorded before testing, so waves added later can still be matched
        // against this tick.
        this.history.add(snapshot);
        for (Iterator iterator = pending.iterator(); iterator.hasNext(); ) {
            PendingCollision candidate = (PendingCollision) iterator.next();
            if (fireIfDue(candidate, snapshot)) {
                iterator.remove();
            }
        }
    }

    @Override
    public final void addWave(FireInfo event, Object userData) {
        Geometry collision = factory.createCollision(event);
        PendingCollision entry = new PendingCollision(event, collision, userData);
        long fired = event.timestamp();
        // This search relies on history.waves being ordered by timestamp.
        int ix = Collections.binarySearch(history.waves, new TimestampKey(fired), new TimestampComparator());
        // A miss returns -(insertion point) - 1. For example, -4 becomes index 3, the first
        // snapshot later than the fire time.
        if (ix < 0) ix = -(ix + 1);
        int historySize = history.waves.size();
        for (; ix < historySize; ix++) {
            if (fireIfDue(entry, history.waves.get(ix))) return;
        }
        pending.add(entry);
    }

    private boolean fireIfDue(PendingCollision candidate, MotionSnapshot snapshot) {
        final Geometry shape = (Geometry) candidate.collision;
        // Snapshots taken before the fire time are rejected without calling collidesWith.
        if (candidate.event.timestamp() <= snapshot.timestamp()
                && shape.collidesWith(snapshot)) {
            listener.onCollision(shape, candidate.payload);
            return true;
        }
        return false;
    }

}
