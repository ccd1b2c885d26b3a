package targeting2;

import java.awt.Color;
import java.awt.event.KeyEvent;

/**
 * Picks the melee gun while more than one opponent is left, and the duel gun otherwise.
 */
public final class GunSelector implements PaintableComponent, SimpleTickListener {
    private final Gun meleeGun;
    private final Gun duelGun;
    private final BattleRobot robot;
    private Gun activeGun = NoOpGun.INSTANCE;

    public GunSelector(ListenerMatcher matcher, BattleRobot robot, Battlefield field) {
        EventDispatcher bus = new EventBus(matcher);

        this.robot = robot;

        Indicator debugToggle = (Indicator) bus.ensureRegistered(new KeyToggle(KeyEvent.VK_M, Color.CYAN, new Point(23, 15)));
        TimeFunction timeF = (TimeFunction) bus.ensureRegistered(new TickClock(robot));
        SurfController surfCtrl = (SurfController) bus.ensureRegistered(
                new SurfController(bus, robot, field, debugToggle, timeF));
        OrbitAimer aimStrategy = new OrbitAimer(robot.getBattleField());

        // The melee gun exists only if the round starts with several opponents; otherwise
        // meleeGun stays null.
        if (robot.getOthers() > 1) {
            meleeGun = (Gun) bus.ensureRegistered(new PathGun(robot, field, surfCtrl, aimStrategy));
        } else {
            meleeGun = null;
        }

        if (Palette.isTcrm) {
            duelGun = NoOpGun.INSTANCE;
        } else {
            duelGun = (Gun) bus.ensureRegistered(new RiskPlanner(robot, aimStrategy, field, surfCtrl, debugToggle));
        }
    }

    public final void prepare() {
    }

    public final void recordState() {
        // Re-chosen every tick, since getOthers falls as opponents die.
        if (robot.getOthers() > 1) {
            activeGun = meleeGun;
        } else {
            activeGun = duelGun;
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
