/*
 * Shared through INSTANCE only; plan and paint leave the commands and the painter untouched.
 */
package targeting2;

/**
 * Movement that does nothing.
 */
public final class NoMovement implements Movement {
    public static final Movement INSTANCE = new NoMovement();

    private NoMovement() {
    }

    @Override
    public final void plan(BotCommands commands) {
    }

    @Override
    public final void paint(Painter painter) {
    }
}
