/*
 * Builds a private EventBus holding the movement components and, each tick, picks one of two
 * Movements by opponent count. recordState has to run before executeMove and paint in a tick for
 * the choice to apply; until its first call, NoMovement is active.
 */
package targeting2;

import java.awt.Color;
import java.awt.event.KeyEvent;

/**
 * Picks the melee movement while more than one opponent is left, and the duel movement otherwise.
 */
public final class MovementSelector implements PaintableComponent, SimpleTickListener {
    private final Movement meleeMovement;
    private final Movement duelMovement;
    private final BattleRobot robot;
    private Movement activeMovement = NoMovement.INSTANCE;

    public MovementSelector(ListenerMatcher matcher, BattleRobot robot, UnitRoster field) {
        EventDispatcher bus = new EventBus(matcher);

        this.robot = robot;

        // The toggle, clock and SurfController are registered first so both movements can be wired
        // to the instances the bus returns.
        Indicator debugToggle = (Indicator) bus.ensureRegistered(new KeyToggle(KeyEvent.VK_M, Color.CYAN, new Point(23, 15)));
        TimeFunction timeF = (TimeFunction) bus.ensureRegistered(new TickClock(robot));
        SurfController surfCtrl = (SurfController) bus.ensureRegistered(
                new SurfController(bus, robot, field, debugToggle, timeF));
        // One OrbitAimer is shared by both movements.
        OrbitAimer aimStrategy = new OrbitAimer(robot.getBattleField());

        // The melee movement exists only if the round starts with several opponents; otherwise
        // meleeMovement stays null.
        if (robot.getOthers() > 1) {
            meleeMovement = (Movement) bus.ensureRegistered(new MeleeMovement(robot, field, surfCtrl, aimStrategy));
        } else {
            meleeMovement = null;
        }

        // With Palette.isTcrm set, duels use NoMovement and no RiskPlanner is built.
        if (Palette.isTcrm) {
            duelMovement = NoMovement.INSTANCE;
        } else {
            duelMovement = (Movement) bus.ensureRegistered(new RiskPlanner(robot, aimStrategy, field, surfCtrl, debugToggle));
        }
    }

    public final void prepare() {
    }

    public final void recordState() {
        // Checked every tick, so a melee round switches to duelMovement once one opponent remains.
        if (robot.getOthers() > 1) {
            activeMovement = meleeMovement;
        } else {
            activeMovement = duelMovement;
        }
    }

    public final void planMove(BotCommands botCommands) {
    }

    public final void executeMove(BotCommands botCommands) {
        activeMovement.plan(botCommands);
    }

    public final void onRoundStart() {
    }

    public final void onBattleStart() {
    }

    public final void onTick() {
    }

    public final void onRoundEnd() {
    }

    public final void onPause() {
    }

    public final void paint(Painter painter) {
        activeMovement.paint(painter);
    }
}
