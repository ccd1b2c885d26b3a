/*
 * A MotionState that also exposes its timestamp as a RangeKey.
 */
package targeting2;

public interface MotionSnapshot extends RangeKey, MotionState {}
