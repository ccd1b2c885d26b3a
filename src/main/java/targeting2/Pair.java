/*
 * Holds two values fixed when it is built; the fields are final, but the objects they refer to may
 * still change.
 */
package targeting2;

/**
 * Immutable pair of two values.
 */
class Pair<A, B> {
    private final A first;
    private final B second;

    Pair(final A first, final B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return first;
    }

    public final B getSecond() {
        return second;
    }
}
