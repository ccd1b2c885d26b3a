/*
 * Strategy split into plan, execute and paint steps, driven by RobotController.
 */
package targeting2;

public interface TeamStrategy extends Strategy {
    void plan(BotCommands botCommands);

    @Override
    void execute(BotCommands botCommands);

    void paint(Painter painter);
}
