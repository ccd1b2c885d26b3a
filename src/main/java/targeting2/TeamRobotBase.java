/*
 * Base for a robocode team robot that serves as its own Runnable and as the listener for every
 * event interface it declares. setPeer stores the peer, fills the static team state the first time
 * it runs, resets the static helper on every call, and only then calls the subclass's initialize.
 * Both shared objects are static, so all instances loaded by the same class loader see and
 * overwrite the same values.
 */
package targeting2;

import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import robocode.Rules;
import robocode.robotinterfaces.IAdvancedEvents;
import robocode.robotinterfaces.IBasicEvents;
import robocode.robotinterfaces.IBasicEvents3;
import robocode.robotinterfaces.IInteractiveEvents;
import robocode.robotinterfaces.IInteractiveRobot;
import robocode.robotinterfaces.IPaintEvents;
import robocode.robotinterfaces.IPaintRobot;
import robocode.robotinterfaces.ITeamEvents;
import robocode.robotinterfaces.ITeamRobot;
import robocode.robotinterfaces.peer.IBasicRobotPeer;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

public abstract class TeamRobotBase
        implements Runnable, IAdvancedEvents, IBasicEvents3, IInteractiveEvents, IInteractiveRobot, IPaintEvents, IPaintRobot, ITeamEvents, ITeamRobot {
    protected static final WaveAim sharedTeamState = new WaveAim();
    protected static final RobotHelper sharedPeerState = new RobotHelper();

    protected ITeamRobotPeer peer;

    TeamRobotBase() { }


    /**
     * ITeamRobotPeer initialization and re-initialization.
     */
    public final void setPeer(IBasicRobotPeer peer) {
        // Throws ClassCastException if the runtime passes a peer that is not an ITeamRobotPeer.
        this.peer = (ITeamRobotPeer) peer;

        {
            var teamState = sharedTeamState;
            teamState.teamPeer = this.peer;

            // Runs once: later setPeer calls only refresh teamPeer, keeping teammates and teamSize
            // from the first call.
            if (!teamState.enabled) {// Enable now that we finally have a peer
                String[] teammates = this.peer.getTeammates();
                // A null teammate array becomes an empty set with broadcasting off, so teamSize is
                // 0.
                if (teammates != null) {
                    teamState.teammates = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(teammates)));
                    teamState.broadcasting = true;
                } else {
                    teamState.teammates = Collections.emptySet();
                    teamState.broadcasting = false;
                }
                teamState.teamSize = teamState.teammates.size();
                teamState.enabled = true;
            }
        }
        {
            var helper = sharedPeerState;
            helper.peer = this.peer;
            // Reset on every setPeer: time goes back to 0 and maxVelocity to Rules.MAX_VELOCITY,
            // which is 8.
            helper.time = 0L;
            helper.maxVelocity = Rules.MAX_VELOCITY;
            helper.moveDistance = Defaults.MOVE_DISTANCE;
        }

        // Called last, so initialize sees the peer and both shared states already filled.
        initialize(this.peer);
    }

    protected abstract void initialize(ITeamRobotPeer peer);

    public final IBasicEvents getBasicEventListener() {
        return this;
    }

    public final IAdvancedEvents getAdvancedEventListener() {
        return this;
    }

    public final ITeamEvents getTeamEventListener() {
        return this;
    }

    public final IPaintEvents getPaintEventListener() {
        return this;
    }

    public final IInteractiveEvents getInteractiveEventListener() {
        return this;
    }

    public final Runnable getRobotRunnable() {
        return this;
    }

    /**
     * The supplied stream is discarded.
     */
    public final void setOut(PrintStream out) { }


    public final long currentTime() {
        // Reads peer directly, so it throws NullPointerException if called before setPeer has run.
        return peer.getTime();
    }
}
