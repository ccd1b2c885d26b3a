/*
 * Holds a body turn angle, a move distance and a speed cap as one immutable value, which apply
 * writes to BotCommands as turn, then move, then speed. ZERO and the copy constructor give ready
 * instances. equals compares each field with ==, so -0.0 matches 0.0 and a NaN field never
 * matches.
 */
package targeting2;

public final class Aim {
    public static final Aim ZERO = new Aim(0.0, 0.0, 0.0);

    public final double angle;
    public final double distance;
    public final double maxVelocity;

    public Aim(double angle, double distance, double maxVelocity) {
        super();

        this.angle = angle;
        this.distance = distance;
        this.maxVelocity = maxVelocity;
    }

    public Aim(Aim old) {
        angle = old.angle;
        distance = old.distance;
        maxVelocity = old.maxVelocity;
    }

    public final void apply(BotCommands botCommands) {
        // angle goes to the body turn, distance to the move distance and maxVelocity to the speed limit.
        botCommands.turnBody(this.angle);
        botCommands.moveAhead(this.distance);
        botCommands.setVelocity(this.maxVelocity);
    }

    /**
     * XOR of the three bit patterns, folded from 64 to 32 bits.
     */
    public final int hashCode() {
        // Adding 0.0 turns -0.0 into 0.0, which equals treats as the same value.
        long v = Double.doubleToLongBits(this.angle + 0.0)
                ^ Double.doubleToLongBits(this.distance + 0.0)
                ^ Double.doubleToLongBits(this.maxVelocity + 0.0);
        return ((int)(v)) ^ ((int)(v>>32));
    }

    public final boolean equals(Object o) {
        if (!(o instanceof Aim)) {
            return false;
        }
        Aim other = (Aim) o;
        return this.angle == other.angle
                && this.distance == other.distance
                && this.maxVelocity == other.maxVelocity;
    }
}
