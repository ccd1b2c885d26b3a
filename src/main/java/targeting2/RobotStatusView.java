/*
 * Read-only view of robot time, energy, position, heading and velocity.
 */
package targeting2;

public interface RobotStatusView {
    long getTime();

    double getEnergy();

    double getX();

    double getY();

    double getHeading();

    double getVelocity();
}
