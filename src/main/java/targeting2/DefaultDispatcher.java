/*
 * Final EventForwarder that adds nothing; all dispatch comes from the base class.
 */
package targeting2;

public final class DefaultDispatcher extends EventForwarder {
}
