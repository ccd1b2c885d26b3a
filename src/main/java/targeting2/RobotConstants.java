package targeting2;

import java.io.Serializable;

/**
 * Null-object units, which stand where no robot is meant.
 */
public final class RobotConstants {
    /** Firer of {@link Fire#DEFAULT}. */
    public static final Unit NO_FIRER = named("none");

    /** No target chosen yet. */
    public static final Unit NONE = NO_FIRER;

    private RobotConstants() {}

    /** A unit known only by name, never seen and not alive; its index is -1. */
    static Unit named(String name) {
        return new Named(name);
    }

    /**
     * Being Serializable, a Named unit is written as is by ScanResult.writeReplace.
     */
    private static final class Named implements Unit, Serializable {
        private static final long serialVersionUID = 1L;
        private final String name;

        Named(String name) { this.name = name; }

        @Override public final String getName() { return name; }

        @Override public final int getIndex() { return -1; }

        @Override public final boolean isTeammate() { return false; }

        @Override public final boolean isScanned() { return false; }

        @Override public final boolean isAlive() { return false; }

        /**
         * Returns ScanFactory.EMPTY, whose time is -1, so any real tick is later.
         */
        @Override public final ScanEvent getState() { return ScanFactory.EMPTY; }

        @Override public final ScanEvent getStateAt(long time) { return ScanFactory.EMPTY; }

        @Override public final String toString() { return name; }
    }
}
