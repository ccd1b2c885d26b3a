package targeting2;

/**
 * The shared debug toggle, handed out both as {@link PaintSettings} and as {@link DebugSettings}.
 */
public interface Indicator extends DebugSettings {
}
