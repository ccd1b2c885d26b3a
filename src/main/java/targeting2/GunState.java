package targeting2;

/**
 * Marks the gun side of the peer helper: aiming and firing.
 */
public interface GunState {
}
