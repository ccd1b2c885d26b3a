package targeting2;

/**
 * Issues this tick's commands onto the given {@link BotCommands}.
 */
public interface CommandSource {
    /**
     * Writes onto the given commands object instead of returning commands.
     */
    void plan(BotCommands commands);
}
