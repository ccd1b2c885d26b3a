package targeting2;

import robocode.MessageEvent;

/**
 * Team messages received from teammates.
 */
public interface Messaging {
    /**
     * Takes each team message that robocode delivers.
     */
    void onMessageReceived(MessageEvent event);
}
