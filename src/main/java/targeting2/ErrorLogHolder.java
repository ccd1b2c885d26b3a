/*
 * Holds the single shared ErrorLog, created when this class is first loaded.
 */
package targeting2;

public final class ErrorLogHolder {

    private static final ErrorLog INSTANCE = new ErrorLog();

    public static ErrorLog getInstance() {
        return INSTANCE;
    }
}
