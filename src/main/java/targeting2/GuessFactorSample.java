/*
 * An immutable time and guess-factor pair; toString prints it as {t=..., gf=...}.
 */
package targeting2;

public final class GuessFactorSample {
    public final long time;
    public final double guessFactor;

    public GuessFactorSample(long time, double guessFactor) {
        this.time = time;
        this.guessFactor = guessFactor;
    }

    @Override
    public final String toString() {
        return "{t="+ this.time + ", gf=" + this.guessFactor + "}";
    }
}
