package targeting2;

/**
 * Holds the shared console {@link Log} for MeleeMovement and WallHitLogger.
 */
public final class Logging {
    /**
     * A shared reference to Log.logger, so every class writes through the same instance.
     */
    public static final Log LOG = Log.logger;
}
