package targeting2;

/**
 * Gun that does nothing.
 */
public final class NoOpGun implements Gun {
    /**
     * A single shared instance; it holds no state.
     */
    public static final Gun INSTANCE = new NoOpGun();

    private NoOpGun() {
    }

    @Override
    public final void plan(BotCommands commands) {
    }

    @Override
    public final void paint(Painter painter) {
    }
}
