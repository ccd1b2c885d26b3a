package targeting2;

/**
 * The same on/off debug switch as {@link PaintSettings}, under the name RiskPlanner uses.
 */
public interface DebugSettings extends PaintSettings {
}
