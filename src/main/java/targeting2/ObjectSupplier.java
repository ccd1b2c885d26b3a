package targeting2;

/**
 * Makes a new pooled object on each call.
 */
public interface ObjectSupplier {

    Object get();
}
