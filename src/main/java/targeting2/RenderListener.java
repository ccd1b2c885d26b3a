package targeting2;

/**
 * Gets a render call with the given region.
 */
public interface RenderListener extends BusListener {
    void render(OwnShot region);
}
