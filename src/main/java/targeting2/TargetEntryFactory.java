/*
 * IntFunction that builds a new TargetEntry bound to the given robot on every call, ignoring its
 * int argument; create is the only way to obtain one.
 */
package targeting2;

final class TargetEntryFactory implements IntFunction {
	private final BattleRobot ownRobot;

	private TargetEntryFactory(final BattleRobot ownRobot) {
		this.ownRobot = ownRobot;
	}

	@Override
	public final Object apply(final int n) {
		return new TargetEntry(ownRobot);
	}

	public static IntFunction create(final BattleRobot ownRobot) {
		return new TargetEntryFactory(ownRobot);
	}
}
