package targeting2;

/**
 * The parts that follow the opponents over the rounds: enemy-fire detection, enemy wall-hit
 * detection and the bullet power rule. They listen on the given bus, and the wall-hit subject is
 * provided through this tracker.
 */
public final class RoundTracker implements SubjectProvider {
    /** The bullet power rule, which RobotController takes. */
    final BulletPowerRule battlefield;
    private final WallCollisionHandler wallHits;

    public RoundTracker(EventDispatcher bus, BattleRobot robot) {
        // Enemy fire goes first, so its wave subject is on the bus before the power rule listens.
        bus.ensureRegistered(new WaveManager(bus, bus, robot));
        wallHits = (WallCollisionHandler) bus.ensureListener(new WallCollisionHandler(robot));
        battlefield = bus.ensureRegistered(new GuessFactorGun(robot));
    }

    @Override
    public final Iterable getSubjects() {
        return wallHits.getSubjects();
    }
}
