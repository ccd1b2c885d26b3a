package targeting2;

/**
 * Builds the event bus and registers the round, gun, movement, radar and debug listeners. The
 * strategy hooks themselves do nothing.
 */
public final class TargetingRobot implements TeamStrategy
{
    public TargetingRobot(ListenerMatcher matcher, BattleRobot robot, Colorable colorTarget, KeyedSet teamSet, UnitRoster battlefield)
    {
        EventDispatcher dispatcher = new EventBus(matcher);
        // RoundTracker is registered first because RobotController takes its bullet power rule.
        RoundTracker roundTracker = dispatcher.ensureRegistered(new RoundTracker(dispatcher, robot));
        // RobotTracker's samples go to the movement and the guns, so it is registered before both.
        dispatcher.ensureRegistered(new RobotTracker(robot));
        dispatcher.ensureRegistered(new MovementSelector(dispatcher, robot, battlefield));
        dispatcher.ensureRegistered(new RobotController(dispatcher, robot, battlefield, roundTracker.bulletPowerRule));
        dispatcher.ensureRegistered(new RadarController(robot, teamSet));
        dispatcher.ensureRegistered(new DebugKeyListener(this));
		colorTarget.setColors(Palette.colorScheme);
    }

    public TargetingRobot()
    {}    

    @Override
    public final void plan(BotCommands botCommands)
    {}

    @Override
    public final void execute(BotCommands botCommands)
    {}

    @Override
    public final void paint(Painter painter)
    {}
}
