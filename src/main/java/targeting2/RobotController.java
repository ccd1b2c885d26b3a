/*
 * Builds an EventBus, registers a G-key paint toggle and picks one TeamStrategy at construction
 * from Palette flags and the opponent count. planMove, executeMove and paint then delegate to that
 * strategy, with painting gated by the toggle. The remaining tick hooks do nothing.
 */
package targeting2;

import java.awt.Color;
import java.awt.event.KeyEvent;

/**
 * Picks the strategy for the current mode and forwards move and paint calls to it.
 */
public final class RobotController implements Paintable, SimpleTickListener {
    private final TeamStrategy strategy;
    private final KeyToggle paintToggle;

    public RobotController(ListenerMatcher signatures, BattleRobot robot, UnitRoster battlefield,
                           BulletPowerRule bulletPowerRule) {

        // The bus stays local; only the toggle and the strategy are kept, and WaveTracker and
        // AdaptiveGun receive the bus as an argument.
        EventDispatcher bus = new EventBus(signatures);

        // The G key switches painting on and off; ensureRegistered's result is cast back to
        // KeyToggle.
        paintToggle = (KeyToggle) bus.ensureRegistered(new KeyToggle(KeyEvent.VK_G, Color.MAGENTA, new Point(34.5, 15.0)));

        // Palette flags take precedence. Otherwise more than one opponent selects WaveTracker, and
        // one or none selects AdaptiveGun. Unlike the other choices, TargetingRobot is not
        // registered on the bus.
        if (Palette.isMc2k6) {
            strategy = new TargetingRobot();
        } else if (Palette.isMc2k7) {
            strategy = (TeamStrategy) bus.ensureRegistered(new ClusterGun(robot));
        } else {
            if (robot.getOthers() > 1) {
                strategy = (TeamStrategy) bus.ensureRegistered(
                        new WaveTracker(bus, robot, battlefield));
            } else {
                strategy = (TeamStrategy) bus.ensureRegistered(
                        new AdaptiveGun(bus, robot, battlefield, bulletPowerRule));
            }
        }
    }


    @Override
    public final void planMove(BotCommands botCommands) {
        strategy.plan(botCommands);
    }


    @Override
    public final void executeMove(BotCommands botCommands) {
        strategy.execute(botCommands);
    }


    @Override
    public final void paint(Painter graphics) {
        // The toggle is checked on every paint call, so a change applies from the next frame.
        if (!paintToggle.isEnabled()) return;
        strategy.paint(graphics);
    }


    @Override
    public final void onBattleStart() { }


    @Override
    public final void onRoundStart() { }


    @Override
    public final void onTick() { }


    @Override
    public final void onGameEvent() { }


    @Override
    public final void onRoundEnd() { }


    @Override
    public final void recordState() { }


    @Override
    public final void onPause() { }
}
