/*
 * Takes listeners through handle and names the class under which the registry stores it.
 */
package targeting2;

public interface Subject<I, O> {

    void handle(BusListener handler);

    Class<?> getSubjectClass();
}
