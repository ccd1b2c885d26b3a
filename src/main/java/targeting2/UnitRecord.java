/*
 * The mutable state of one unit, updated by TeamTracker. A scan replaces the latest state, adds it
 * to the history and marks the record dirty; hits move expectedEnergy. The tracker's tick reads
 * energy against expectedEnergy, publishes the change, then clears dirty and the bullet queues.
 * reset readies it for a new round.
 */
package targeting2;

import java.util.ArrayList;
import java.util.Collection;

final class UnitRecord implements Unit
{
    private final String name;
    final boolean teammate;
    /**
     * Position in the shared list, assigned by UnitFactory.
     */
    private final int index;
    private boolean live = false;
    boolean visible = false;
    private final StateHistory history = new StateHistoryImpl();
    /**
     * Holds ScanFactory.EMPTY until the first update.
     */
    ScanEvent state = ScanFactory.EMPTY;
    double energy;
    /**
     * Predicted energy after booked hits; the tick compares it with energy to find unbooked
     * change.
     */
    double expectedEnergy;
    boolean dirty;
    final Collection hitByBullets = new ArrayList();
    final Collection bulletsHit = new ArrayList();
    
    UnitRecord(String name, boolean teammate, int index)
    {
        this.name = name;
        this.teammate = teammate;
        this.index = index;
    }
    
    final void reset()
    {
        live = true;
        visible = false;
        history.clear();
        // Each round starts at 100 energy with no gap between actual and expected.
        energy = 100.0;
        expectedEnergy = 100.0;
        dirty = false;
    }
    
    final void update(ScanResult evt)
    {
        // A scan of a unit marked dead is logged but still makes it live and visible again.
        if (!live)
        {
            LogHolder.log.warn("Scanned dead {}", name);
        }
        live = true;
        visible = true;
        // A teammate's record arrives with a stand-in unit; from here on it belongs to this one.
        evt.unit = this;
        state = evt;
        history.record(evt);
        energy = evt.energy;
        dirty = true;
    }
    
    final void markDead()
    {
        live = false;
        visible = false;
    }
    
    final void recordHit(double energy, double damage)
    {
        // expectedEnergy is a running energy estimate, adjusted by damage and replaced on each tick.
        expectedEnergy += damage;
        this.energy = energy;
        dirty = true;
    }
    
    // Unit
    
    @Override
    public final String getName()
    {
        return name;
    }
    
    @Override
    public final int getIndex()
    {
        return index;
    }
    
    @Override
    public final boolean isTeammate()
    {
        return teammate;
    }
    
    @Override
    public final boolean isScanned()
    {
        return visible;
    }
    
    @Override
    public final boolean isAlive()
    {
        return live;
    }
    
    @Override
    public final ScanEvent getState()
    {
        return state;
    }
    
    @Override
    public final ScanEvent getStateAt(long time)
    {
        return (ScanEvent) (history.at(time));
    }
    
    @Override
    public final String toString()
    {
        return MessageFormatter.formatMessage("Unit({})", name);
    }
}
