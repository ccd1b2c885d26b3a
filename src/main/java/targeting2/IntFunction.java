package targeting2;

/**
 * Makes a new cache value for a key.
 */
public interface IntFunction {

    Object apply(int key);
}
