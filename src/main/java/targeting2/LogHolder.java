package targeting2;

/**
 * Holds the shared console {@link Log} under the names its users read.
 */
public final class LogHolder {
    /**
     * The same object as Log.logger, not a second log.
     */
    public static final Log logger = Log.logger;
    public static final Log log = logger;
    public static final Log LOG = logger;
}
