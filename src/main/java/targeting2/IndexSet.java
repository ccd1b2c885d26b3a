package targeting2;

/**
 * Mutable set of small non-negative indices; removal while iterating is allowed.
 */
public interface IndexSet extends IndexView {

    void add(int index);

    void remove(int index);

    @Override
    IndexIterator iterator();
}
