package targeting2;

/**
 * An unkeyed collection whose elements may be removed through its iterator while iterating.
 */
public interface Bag extends Iterable<Object> {

    /**
     * ArrayBag inherits this from ArrayList, whose add always returns true.
     */
    boolean add(Object element);

    void clear();
}
