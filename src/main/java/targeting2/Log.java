package targeting2;

/**
 * The robot's console log. Each "{}" of a message is filled with the next argument by
 * {@link MessageFormatter}, and the line is printed to System.out, which Robocode shows as the
 * robot's output. All levels print alike.
 */
public final class Log implements LogSink {
    public static final Log logger = new Log();
    /**
     * All three names refer to the single instance.
     */
    public static final Log LOG = logger;
    public static final Log instance = logger;

    /**
     * Private, so the three shared fields are the only instances.
     */
    private Log() {
    }

    @Override
    public final void log(String format, Object... args) {
        // Every level ends here, so nothing is filtered by level and each message is one println.
        System.out.println(MessageFormatter.formatMessage(format, args));
    }

    public final void debug(String format, Object... args) {
        log(format, args);
    }

    public final void info(String format, Object... args) {
        log(format, args);
    }

    public final void notice(String format, Object... args) {
        log(format, args);
    }

    public final void warn(String format, Object... args) {
        log(format, args);
    }

    public final void error(String format, Object... args) {
        log(format, args);
    }
}
