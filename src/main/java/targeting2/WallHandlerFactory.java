/*
 * Singleton that returns a fresh, zeroed WallSample for any unit index, ignoring the index.
 */
package targeting2;

final class WallHandlerFactory implements IntFunction {
    private static final WallHandlerFactory INSTANCE = new WallHandlerFactory();

    private WallHandlerFactory() {}

    @Override public final Object apply(int ix) { return new WallSample(); }

    public static IntFunction instance() { return INSTANCE; }
}
