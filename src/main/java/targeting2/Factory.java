package targeting2;

/**
 * Makes the value for a key that has none yet.
 */
interface Factory {
    Object apply(Object key);
}
