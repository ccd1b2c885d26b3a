package targeting2;

/**
 * The same console logger as {@link Logger}, under the name some classes hold it by.
 */
public interface LogSink extends Logger {
}
