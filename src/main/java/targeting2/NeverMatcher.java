/*
 * Matcher that rejects every listener; the private constructor leaves NEVER as the only instance.
 */
package targeting2;

public final class NeverMatcher implements ListenerMatcher {

    public static final ListenerMatcher NEVER = new NeverMatcher();

    private NeverMatcher() { /* no-op */ }

    @Override
    public final boolean matches(BusListener listener, Class<? extends BusListener> listenerType) {
        return false;
    }
}
