/*
 * Contract for choosing the bullet power to fire at a given target unit.
 */
package targeting2;

public interface BulletPowerRule {
	double getBulletPower(Unit target);
}
