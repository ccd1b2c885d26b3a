/*
 * Builds the robot's core: it sizes a field from the battlefield and links a new EventBus to a
 * DefaultDispatcher's subjects. It then registers the recorder, body, team tracker, wall-hit
 * logger and targeting components, and returns the DefaultDispatcher as the Bot.
 */
package aaa.n;

import targeting2.Bot;
import targeting2.BattleRobot;
import targeting2.RobotBody;
import targeting2.DefaultDispatcher;
import targeting2.EventBus;
import targeting2.EventDispatcher;
import targeting2.RectangularField;
import targeting2.RobotHost;
import targeting2.Recorder;
import targeting2.TargetingRobot;
import targeting2.TeamRobotBase;
import targeting2.TeamTracker;
import targeting2.Version;
import targeting2.WallHitLogger;

public final class ScalarN extends RobotHost {

	static {
		// Runs once, when the class loads, printing the version.
		System.out.println("This is ScalarN "+Version.version);
	}

	@Override
	public final Bot createCore() {
		RectangularField field = new RectangularField(peer.getBattleFieldWidth(), peer.getBattleFieldHeight());
		
		DefaultDispatcher subject = new DefaultDispatcher();
		EventDispatcher dispatcher = new EventBus();
		
		dispatcher.registerAll(subject.getSubjects());
		dispatcher.ensureRegistered(new Recorder());
		
		// The values ensureRegistered returns are kept so that later components receive them; the
		// body is built first because the tracker, logger and targeting all take it.
		BattleRobot robot = dispatcher.ensureRegistered(new RobotBody(field, peer.getName(), TeamRobotBase.sharedPeerState, peer.getGunCoolingRate(), robotStatus));
		TeamTracker teamTracker = dispatcher.ensureRegistered(new TeamTracker(robot, TeamRobotBase.sharedTeamState));
		dispatcher.ensureRegistered(new WallHitLogger(robot));
		
		// Constructed only for its effect on the dispatcher; the instance itself is not kept.
		new TargetingRobot(dispatcher, robot, TeamRobotBase.sharedPeerState, TeamRobotBase.sharedTeamState, teamTracker);
		
		return subject;
	}


}
