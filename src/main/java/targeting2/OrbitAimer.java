/*
 * Computes the body turn, direction and speed to head for a position: it reverses instead of
 * turning past 90 degrees, holds the heading when braking would carry it past the wall behind, and
 * slows to stop at the goal or the wall ahead. Goals within 1 pixel give a zero Aim.
 */
package targeting2;

public final class OrbitAimer implements AimStrategy {
    private final BattleField battlefield;

    public OrbitAimer(BattleField field) {
        this.battlefield = field;
    }

    public final Aim aim(GameState self, Position position) {
        Position myPos = self.getPosition();
        double bearing = Geometry.absoluteBearing(myPos, position);

        double dist = Geometry.distance(myPos, position);
        if (dist > 1) {
            double heading = self.getHeading();
            double offset = Geometry.normalRelativeAngle(bearing - heading);
            int dir = 1;

            if (Math.abs(offset) > Math.PI / 2) {
                // Turn more than 90deg. We'd better take the opposite direction
                // turn 180deg, and move in opposite direction
                heading += Math.PI;

                offset = Geometry.normalRelativeAngle(bearing - heading);
                dir = -1;
            }

            double velocity = self.getVelocity();
            if (dir * velocity < 0) {
                // Moving against the chosen direction
                if (Math.abs(velocity) > 2.0) {
                    double travelHeading = RobotHelper.travelHeading(heading, offset, velocity);
                    double roomBehind = RobotHelper.wallDistance(battlefield, myPos, travelHeading + Math.PI);

                    // Distance covered while braking by 2 per tick: speed 8 gives count 4 and
                    // (8-1-4)*4 = 12 pixels; speed 3 gives 1.
                    int count = (int) Math.floor(Math.abs(velocity) / 2);
                    double brakingDistance = (Math.abs(velocity) - 1 - count) * count;
                    brakingDistance = Math.max(0, brakingDistance);

                    if (brakingDistance > roomBehind) {
                        // Will hit the wall behind. I'd better not move
                        offset = 0.0;
                    }
                }
                // The infinite distance keeps the bot moving; only the turn and speed cap limit
                // it.
                return new Aim(offset, dir * Double.POSITIVE_INFINITY, robocode.Rules.MAX_VELOCITY);
            }

            // Room is the goal distance or the wall distance along the chosen heading, whichever
            // is smaller.
            double ahead = Geometry.min(dist, RobotHelper.wallDistance(battlefield, myPos, heading));

            double speed = 0.0;
            // No room ahead, or already inside the wall margin after a wall hit: turn in place.
            if (ahead > 0) {
                double distance = Math.abs(ahead);
                if (distance < 20) {
                    // Largest n with n(n+1) at most the distance: 10 pixels gives n = 2, then 10/3
                    // is added, so speed is about 5.33.
                    int thisMoveCount = (int) ((Math.sqrt(4 * distance + 1) - 1) / 2);
                    distance /= (thisMoveCount + 1);
                    speed = Geometry.min(robocode.Rules.MAX_VELOCITY, thisMoveCount + distance);
                } else {
                    speed = robocode.Rules.MAX_VELOCITY;
                }
            }
            return new Aim(offset, dir * Double.POSITIVE_INFINITY, speed);
        }
        return new Aim(Aim.ZERO);
    }
}
