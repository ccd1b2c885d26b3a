package targeting2;

import java.util.ArrayList;
import java.util.List;

/**
 * Motion snapshots in the order they were added, at most the given number; when full the oldest is
 * dropped.
 */
final class MotionHistory {
    final List<MotionSnapshot> waves;
    private final int capacity;

    MotionHistory(int capacity) {
        this.capacity = capacity;
        this.waves = new ArrayList<>(capacity);
    }

    void add(MotionSnapshot snapshot) {
        if (waves.size() >= capacity) {
            // Removing index 0 shifts every element, so each add on a full history costs time
            // linear in capacity. Capacity must be positive, since with 0 remove(0) runs on an
            // empty list and throws.
            waves.remove(0);
        }
        waves.add(snapshot);
    }

    void clear() {
        waves.clear();
    }
}
