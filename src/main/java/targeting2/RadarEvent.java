package targeting2;

/**
 * Notice of a radar command for the turn; it carries no data.
 */
public final class RadarEvent {
}
