package targeting2;

import java.awt.Graphics2D;

import robocode.BattleEndedEvent;
import robocode.DeathEvent;
import robocode.RoundEndedEvent;
import robocode.StatusEvent;
import robocode.WinEvent;

/**
 * The bot's own status, round and battle outcome, painting and key input.
 */
public interface Sensing extends StatusListener, KeyInputListener {
    void onStatusUpdate(StatusEvent event);

    void onWin(WinEvent event);

    void onDeath(DeathEvent event);

    void onRoundEnded(RoundEndedEvent event);

    void onBattleEnded(BattleEndedEvent event);

    /**
     * Robocode calls this only while painting is enabled for this robot.
     */
    void onPaint(Graphics2D graphics);
}
