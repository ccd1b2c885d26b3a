package targeting2;

/**
 * Notice of a gun command for the turn; it carries no data.
 */
public final class GunEvent {
}
