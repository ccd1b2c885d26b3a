/*
 * Per-target entry holding a fresh MovementState for our robot.
 */
package targeting2;

final class TargetEntry {
	final MovementState movement;

	TargetEntry(final BattleRobot ownRobot) {
		this.movement = new MovementState(ownRobot);
	}
}
