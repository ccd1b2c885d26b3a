/*
 * Anything that carries a tick timestamp; MotionSnapshot uses it for history lookups.
 */
package targeting2;

public interface RangeKey { long timestamp(); }
