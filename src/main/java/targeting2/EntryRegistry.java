/*
 * Keeps one factory-made entry per fire, keyed by the fire info. A wave event adds or replaces the
 * entry, a hit moves it from the active map to the removed map, and a break drops it from both.
 * getWaves exposes the active values as a live map view, which callers read as waves.
 */
package targeting2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class EntryRegistry implements EnemyWaveListener, SimpleTickListener
{
   public final Map activeEntries = new HashMap();
   public final Map removedEntries = new HashMap();
   private final EntryFactory valueFactory;

   public EntryRegistry(EntryFactory valueFactory) {
      this.valueFactory = valueFactory;
   }

   public final Collection<SurfWave> getWaves() {
      return this.activeEntries.values();
   }

   public final void onRoundStart() {
      this.activeEntries.clear();
   }

   public final void onWaveBreak(WaveBreak event) {
      this.activeEntries.remove(event.bullet);
      this.removedEntries.remove(event.bullet);
   }

   public final void onWaveHit(WaveHit event) {
      Object entry;
      // A hit for a fire with no active entry changes nothing, so a second hit cannot bring a
      // removed entry back.
      if((entry = this.activeEntries.remove(event.fire)) != null) {
         this.removedEntries.put(event.fire, entry);
      }

   }

   public final void onWaveEvent(WaveEvent event) {
      FireInfo bullet = event.bullet;
      this.activeEntries.put(bullet, this.valueFactory.create(bullet));
   }

   public final void onTick() {
   }

   public final void onPause() {
   }

   public final void recordState() {
   }

   public final void onBattleStart() {
   }

   public final void planMove(BotCommands commands) {
   }

   public final void executeMove(BotCommands commands) {
   }

   public final void onRoundEnd() {
   }
}
