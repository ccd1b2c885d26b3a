/*
 * TickListener subtype adding no methods; RobotController and TickClock implement it.
 */
package targeting2;

public interface SimpleTickListener extends TickListener {
}
