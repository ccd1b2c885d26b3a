/*
 * Bus listener that EventForwarder.onStatus passes each StatusEvent to.
 */
package targeting2;

import robocode.StatusEvent;

public interface StatusListener extends BusListener {
    void onStatus(StatusEvent event);
}
