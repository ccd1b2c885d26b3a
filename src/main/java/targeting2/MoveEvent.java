package targeting2;

/**
 * Notice of a move command for the turn; it carries no data.
 */
public final class MoveEvent {
}
