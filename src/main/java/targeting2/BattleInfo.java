package targeting2;

/**
 * Static facts about the battle, as battle event listeners receive them.
 */
public interface BattleInfo {
}
