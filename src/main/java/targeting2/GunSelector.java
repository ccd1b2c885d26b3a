package targeting2;

import java.awt.Color;

/**
 * Picks the melee gun while more than one opponent is left, and the duel gun otherwise.
 */
public final class GunSelector implements PaintableComponent, SimpleTickListener {
    private final Gun primaryGun;
    private final Gun secondaryGun;
    private final BattleRobot robot;
    private Gun activeGun = NoOpGun.INSTANCE;

    public GunSelector(ListenerMatcher matcher, BattleRobot robot, Battlefield field) {
        EventDispatcher bus = new EventBus(matcher);

        this.robot = robot;

        Indicator wallHitTracker = (Indicator) bus.ensureRegistered(new KeyToggle(77, Color.CYAN, new Point(23, 15)));
        TimeFunction timeF = (TimeFunction) bus.ensureRegistered(new TickClock(robot));
        SurfController surfCtrl = (SurfController) bus.ensureRegistered(
                new SurfController(bus, robot, field, wallHitTracker, timeF));
        OrbitAimer aimStrategy = new OrbitAimer(robot.getBattleField());

        // The melee gun exists only if the round starts with several opponents; otherwise
        // primaryGun stays null.
        if (robot.getOthers() > 1) {
            primaryGun = (Gun) bus.ensureRegistered(new PathGun(robot, field, surfCtrl, aimStrategy));
        } else {
            primaryGun = null;
        }

        if (Palette.isTcrm) {
            secondaryGun = NoOpGun.INSTANCE;
        } else {
            secondaryGun = (Gun) bus.ensureRegistered(new RiskPlanner(robot, aimStrategy, field, surfCtrl, wallHitTracker));
        }
    }

    public final void prepare() {
    }

    public final void recordState() {
        // Re-chosen every tick, since getOthers falls as opponents die.
        if (robot.getOthers() > 1) {
            activeGun = primaryGun;
        } else {
            activeGun = secondaryGun;
        }
    }

    public final void planMove(BotCommands botCommands) {
    }

    public final void executeMove(BotCommands botCommands) {
        activeGun.plan(botCommands);
    }

    public final void advance() {
    }

    public final void onRoundStart() {
    }

    public final void onRoundEnd() {
    }

    public final void onResume() {
    }

    public final void onPause() {
    }

    public final void paint(Painter painter) {
        activeGun.paint(painter);
    }
}
