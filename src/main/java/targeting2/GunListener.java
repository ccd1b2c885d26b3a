/*
 * A marker type taking the tracker's bullet, death, damage and scan events through
 * TrackerListener.
 */
package targeting2;

public interface GunListener extends TrackerListener
{
}
