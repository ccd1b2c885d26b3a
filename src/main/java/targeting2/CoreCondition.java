package targeting2;

import robocode.Condition;

/**
 * Fires every turn, driving RobotHost.onCustomEvent where the core updates, plans and executes.
 * Priority 9 runs it after this turn's robot events (scans are 10) and before painting (5), so the
 * plan sees the turn's events.
 */
public final class CoreCondition extends Condition {

    public CoreCondition() {
        super("CoreCondition", 9);
    }

    @Override
    public final boolean test() {
        // Always true, so the event fires on every turn for as long as the condition is added.
        return true;
    }
}
