package targeting2;

import robocode.Bullet;

/**
 * Primary interface by which strategies hand commands to the bot.
 */
public interface BotCommands {
    /**
     * Fires a bullet from the gun with a given power and returns the bullet.
     */
    Bullet fire(double power);

    /**
     * Distance is measured along the current heading.
     */
    void moveAhead(double distance);

    void turnBody(double angle);

    /**
     * Tells whether a movement command is still being carried out.
     */
    boolean isBodyTurnSet();

    boolean isGunTurnSet();

    boolean isRadarTurnSet();

    void turnGun(double angle);

    void turnRadar(double angle);

    /**
     * Sets the speed limit the bot moves with.
     */
    void setVelocity(double velocity);
}
