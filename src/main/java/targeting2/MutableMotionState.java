package targeting2;

/**
 * Adds in-place updates: copying another state, or stepping one tick.
 */
public interface MutableMotionState extends MotionState {

    void copyFrom(MotionState motionState);
    void applyControl(AimSolution aim);
}
