package targeting2;

/**
 * Search probe that carries only a tick.
 */
final class TimestampKey implements RangeKey {
    /**
     * Compared by tick alone, a probe ties with every key of the same tick.
     */
    private final long time;

    TimestampKey(final long time) {
        this.time = time;
    }

    @Override
    public final long timestamp() {
        return time;
    }
}
