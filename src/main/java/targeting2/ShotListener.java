package targeting2;

/**
 * Told of each bullet this robot fires.
 */
public interface ShotListener extends BusListener {
    /**
     * Called once for each bullet this robot fires.
     */
    void onShotFired(OwnShot shot);
}
