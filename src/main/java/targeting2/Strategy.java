package targeting2;

/**
 * The executing half of a per-tick strategy: runs in executeMove, after every listener has
 * planned.
 */
public interface Strategy {
    /**
     * Issues this tick's commands; every listener's plan is complete by now.
     */
    void execute(BotCommands botCommands);
}
