package targeting2;

import robocode.StatusEvent;

/**
 * Keeps the error log's record of scanned robots to the current round: the first status of each
 * round starts a fresh record, which RobotHost then fills with every robot scanned.
 */
public final class Recorder implements StatusListener {

    @Override
    public final void onStatus(StatusEvent event) {
        // Clears the tags in place, so every holder of the same collection sees them empty.
        if (event.getTime() == 0) {
            ErrorLogHolder.getInstance().tags.clear();
        }
    }
}
