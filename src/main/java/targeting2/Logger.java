package targeting2;

/**
 * Writes one formatted line; each "{}" in the format takes the next argument.
 */
public interface Logger {
    /**
     * Arguments fill the placeholders left to right, so callers pass raw values rather than
     * prebuilt strings.
     */
    void log(String format, Object... args);
}
