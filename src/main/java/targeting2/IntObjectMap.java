package targeting2;

/**
 * A map from int keys to objects; get returns null for a missing key.
 */
public interface IntObjectMap {

    Object get(int key);

    void put(int key, Object value);
}
