package targeting2;

import java.util.Collections;

/**
 * The parts that follow the opponents over the rounds: enemy wall-hit detection, enemy-fire
 * detection and the bullet power rule. They listen on the given bus and register their own
 * subjects there, so this tracker provides none.
 */
public final class RoundTracker implements SubjectProvider {
    /** The bullet power rule, which RobotController takes. */
    final BulletPowerRule bulletPowerRule;

    public RoundTracker(EventDispatcher bus, BattleRobot robot) {
        // The wall-hit subject goes first, so enemy fire hears of wall hits and does not take their
        // damage for shots; enemy fire goes before the power rule, which listens to its waves.
        bus.ensureRegistered(new WallCollisionHandler(robot));
        // The bus fills two of WaveManager's parameters.
        bus.ensureRegistered(new WaveManager(bus, bus, robot));
        // The selector that ensureRegistered returns is the one kept as the rule.
        bulletPowerRule = bus.ensureRegistered(new BulletPowerSelector(robot));
    }

    @Override
    public final Iterable getSubjects() {
        return Collections.emptyList();
    }
}
