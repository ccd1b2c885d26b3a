/*
 * Keeps one record per robot, with this robot at index 0 and each teammate from peer created up
 * front as a teammate, and turns Robocode events into record updates and published events. Status
 * events become scans of self and, like enemy scans, go out through peer; a teammate's shared scan
 * is applied only if newer. Hits and collisions adjust each record's expected energy and mark it
 * dirty. onTick then expires old sightings, publishes energy, damage and bullet events for
 * non-teammates, and empties the bullet queues. Listeners join through handle and are called in
 * registration order.
 */
package targeting2;

import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import robocode.BattleEndedEvent;
import robocode.Bullet;
import robocode.BulletHitBulletEvent;
import robocode.BulletHitEvent;
import robocode.BulletMissedEvent;
import robocode.DeathEvent;
import robocode.HitByBulletEvent;
import robocode.HitRobotEvent;
import robocode.HitWallEvent;
import robocode.MessageEvent;
import robocode.RobotDeathEvent;
import robocode.RoundEndedEvent;
import robocode.ScannedRobotEvent;
import robocode.SkippedTurnEvent;
import robocode.StatusEvent;
import robocode.WinEvent;

public final class TeamTracker implements UnitRoster, Subject, BattleListener, SimpleTickListener, RobotEventHandler
{
    /**
     * This robot plus the opponents alive at construction, e.g. 4 others gives 5; it does not
     * change afterwards.
     */
    private final int unitCount;
    /**
     * Records in creation order; UnitFactory gives each the current size as its index, so
     * getUnit(i) returns the record whose getIndex is i.
     */
    final List units;
    private final UnitIndex unitMap;
    final UnitRecord self;
    /**
     * Filled by handle; every entry is a TrackerListener, which extends each listener interface
     * that the notifiers iterate as.
     */
    private final List listeners = new ArrayList();
    private final BattleRobot battle;
    /**
     * Team channel: entries gives the teammate names used to build records, and add passes on a
     * ScanResult for teammates.
     */
    private final KeyedSet peer;
    /**
     * The views hold this tracker, not a copy, so each iteration sees the current visibility and
     * teammate flags.
     */
    private final Iterable enemies = new EnemyIterable(this);
    private final Iterable others = new OthersIterable(this);
    private final Iterable visibleUnits = new VisibleIterable(this);
    
    public TeamTracker(BattleRobot battle, KeyedSet peer)
    {
        final String selfName = battle.getName();
        final List units = new ArrayList();
        final UnitFactory factory = new UnitFactory(units);
        
        // Self is created while the list is empty, so it gets index 0 and counts as a teammate in
        // every filter.
        final UnitRecord self = factory.createUnit(selfName, true);
        
        final Map map = new HashMap();
        
        map.put(selfName, self);
        
        for (Iterator i = peer.entries().iterator(); i.hasNext();)
        {
            String name = (String) i.next();
            map.put(name, factory.createUnit(name, true));
        }
        
        // The map is handed the factory as well, whose apply builds non-teammate records.
        final UnitIndex unitMap = new UnitIndexImpl(map, factory);
        
        this.unitCount = /* This */ 1 + battle.getOthersCount();
        this.units = units;
        this.unitMap = unitMap;
        this.self = self;
        this.battle = battle;
        this.peer = peer;
    }
    
    // UnitRoster
    
    @Override
    public final int getCount()
    {
        return unitCount;
    }
    
    @Override
    public final Unit getSelf()
    {
        return self;
    }
    
    @Override
    public final Iterable getEnemies()
    {
        return enemies;
    }
    
    @Override
    public final Iterable getOthers()
    {
        return others;
    }
    
    @Override
    public final Iterable getVisible()
    {
        return visibleUnits;
    }
    
    @Override
    public final Unit getUnit(int index)
    {
        return (Unit) units.get(index);
    }
    
    // BattleListener
    
    @Override
    public final void onRoundStart()
    {
        // Resets every record in the index, including those created in earlier rounds, so all
        // start live, unseen and at 100 energy.
        for (Iterator i = unitMap.values().iterator(); i.hasNext();)
        {
            ((UnitRecord) i.next()).reset();
        }
    }
    
    @Override
    public final void onPause()
    {}
    
    @Override
    public final void onFrame()
    {}
    
    @Override
    public final void onRoundEnd()
    {}
    
    @Override
    public final void onBattleStart()
    {}
    
    @Override
    public final void onRoundEndedTick()
    {}
    
    @Override
    public final void planMove(BotCommands botCommands)
    {}
    
    @Override
    public final void recordState()
    {
    }
    
    @Override
    public final void executeMove(BotCommands botCommands)
    {}
    
    @Override
    public final void onBattleEnded(BattleEndedEvent e)
    {}
    
    // Robot events
    
    @Override
    public final void onStatusUpdate(StatusEvent e)
    {
        // Own status is handled as a scan of self, so self goes through the same update path and
        // is sent on through peer.
        final ScanResult evt = ScanFactory.fromStatus(e, self);
        
        updateUnit(self, evt);
        
        peer.add(evt);
    }
    
    @Override
    public final void onMessageReceived(MessageEvent e)
    {
        final Serializable msg = e.getMessage();
        if (msg instanceof ScanResult)
        {

            final ScanResult evt = (ScanResult) msg;
            final UnitRecord unit;
            // A shared scan is dropped when it describes this robot or is not strictly newer than
            // the unit's current state, so a repeated broadcast with the same time updates
            // nothing.
            if (self != (unit = (UnitRecord) unitMap.get(evt.unit.getName())) && evt.time > unit.state.getTime())
            {
                updateUnit(unit, evt);
            }
        }
    }

    @Override
    public final void onScannedRobot(ScannedRobotEvent e)
    {
        final String name = e.getName();
        final UnitRecord unit = (UnitRecord) unitMap.get(name);
        final ScanResult evt = ScanFactory.fromScan(self.state, e, unit);
        updateUnit(unit, evt);
        // Scans of teammates are not passed on; each teammate shares its own status.
        if (!unit.teammate)
        {
            // share enemy scans with teammates
            peer.add(evt);
        }
    }

    @Override
    public final void onRobotDeath(RobotDeathEvent e)
    {
        final String name = e.getName();
        final UnitRecord unit = (UnitRecord) unitMap.get(name);
        killUnit(unit);
    }

    @Override
    public final void onBulletHitBullet(BulletHitBulletEvent e)
    {
        final String name = e.getHitBullet().getName();
        final UnitRecord unit = (UnitRecord) unitMap.get(name);
        // Queued on the owner of the bullet that was hit and published with received=false on the
        // next tick.
        unit.bulletsHit.add(e.getHitBullet());
    }

    @Override
    public final void onBulletHit(BulletHitEvent e)
    {
        final String name = e.getName();
        final UnitRecord unit = (UnitRecord) unitMap.get(name);
        // Takes the victim's reported energy and lowers its expected energy by the bullet damage,
        // so e.g. expected 100, damage 16, reported 84 leaves no difference at the tick.
        unit.recordHit(e.getEnergy(), -RobotRules.bulletDamage(e.getBullet().getPower()));
    }

    @Override
    public final void onHitRobot(HitRobotEvent e)
    {
        final String name = e.getName();
        final UnitRecord unit = (UnitRecord) unitMap.get(name);
        // A collision is booked as 0.6 damage against the other robot's expected energy.
        unit.recordHit(e.getEnergy(), -0.6);
    }

    @Override
    public final void onHitWall(HitWallEvent e)
    {}

    @Override
    public final void onHitByBullet(HitByBulletEvent e)
    {
        final String name = e.getName();
        final UnitRecord unit = (UnitRecord) unitMap.get(name);
        final double gain = RobotRules.bulletEnergyGain(e.getPower());
        // The named shooter gains energy for the hit; actual and expected rise together, so the
        // gain adds no difference at the tick.
        unit.energy = unit.energy + gain;
        unit.expectedEnergy = unit.expectedEnergy + gain;
        unit.dirty = true;
        unit.hitByBullets.add(e.getBullet());
    }

    @Override
    public final void onBulletMissed(BulletMissedEvent e)
    {}

    @Override
    public final void onTick()
    {
        for (Iterator i = unitMap.values().iterator(); i.hasNext();)
        {
            final UnitRecord unit = (UnitRecord) i.next();
            // A unit unseen for over 450 ticks stops counting as scanned and leaves the enemy,
            // others and visible views.
            if (unit.visible && (battle.getTime() - unit.state.getTime()) > 450L)
            {
                unit.visible = false;
            }
            if (unit.dirty)
            {
                unit.dirty = false;
                final double energy = unit.energy;
                if (!unit.teammate)
                {
                    notifyEnergy(unit, energy);
                }
                double recordedEnergy = unit.expectedEnergy;
                // Expected energy is re-based to the actual value, so the next difference covers
                // only changes since this tick.
                unit.expectedEnergy = unit.energy;
                // A negative expectation is treated as zero, e.g. expected -5 with energy 0 gives
                // a difference of 0, not 5.
                if (recordedEnergy < 0)
                {
                    recordedEnergy = 0;
                }
                // Negative for energy lost to causes not booked as hits, e.g. expected 84 and
                // actual 81 gives -3; positive for an unbooked gain.
                final double unrecordedDamage = energy - recordedEnergy;
                if (!unit.teammate)
                {
                    notifyDamage(unit, unrecordedDamage);
                }
            }
            // Bullets this unit received go out first with received=true, then its hit bullets
            // with received=false; both queues are cleared afterwards, so each bullet is published
            // once.
            for (Iterator j = unit.hitByBullets.iterator(); j.hasNext();)
            {
                notifyBullet(unit, (Bullet) j.next(), true);
            }
            for (Iterator j = unit.bulletsHit.iterator(); j.hasNext();)
            {
                notifyBullet(unit, (Bullet) j.next(), false);
            }
            unit.hitByBullets.clear();
            unit.bulletsHit.clear();
        }
    }
    
    @Override
    public final void onWin(WinEvent e)
    {}

    @Override
    public final void onDeath(DeathEvent e)
    {
        killUnit(self);
    } 

    @Override
    public final void onSkippedTurn(SkippedTurnEvent e)
    {}
    
    @Override
    public final void paint(Painter painter)
    {
    }
    
    // Helpers
    
    private void updateUnit(UnitRecord unit, final ScanResult evt)
    {
        // The record is updated before any listener runs, so listeners reading the unit see the
        // new state.
        unit.update(evt);
        UnitScan scan = new UnitScan(unit, evt);
        if (unit == self)
        {
            for (@SuppressWarnings("unused")
            Object o : listeners)
            {
            }
        }
    	if (unit.teammate)
        {
            for (@SuppressWarnings("unused")
            Object o : listeners)
            {
            }
        }
        else
        {
            // Only non-teammate scans reach onUnitScanned; self is a teammate record, so its own
            // status is not published here.
            for (Iterator<UnitScanListener> i = listeners.iterator(); i.hasNext();)
            {
                i.next().onUnitScanned(scan);
            }
        }
        for (@SuppressWarnings("unused")
        Object o : listeners)
        {
        }
    }
    
    private void killUnit(UnitRecord unit)
    {
        // The unit is marked dead before listeners run, so isAlive already returns false for them;
        // only non-teammate deaths are published.
        unit.markDead();
        final UnitDeath evt = new UnitDeath(unit);
        if (unit.teammate)
        {
            for (@SuppressWarnings("unused")
            Object o : listeners)
            {
            }
        }
        else
        {
            for(Iterator<UnitDeathListener> i = listeners.iterator(); i.hasNext();)
            {
                i.next().onUnitDeath(evt);
            }
        }
        for  (@SuppressWarnings("unused")
        Object o : listeners)
        {
        }
    }
    
    private void notifyEnergy(UnitRecord unit, final double energy)
    {
        new UnitFire(unit, energy);
        for (@SuppressWarnings("unused")
        Object o : listeners)
        {
        }
    }
    
    private void notifyDamage(UnitRecord unit, double unrecordedDamage)
    { 
    	if (!unit.teammate)
    	{
            final UnitDamage evt = new UnitDamage(unit, unrecordedDamage);
            for (Iterator<UnitDamageListener> i = listeners.iterator(); i.hasNext();)
            {
                i.next().onUnitDamage(evt);
            }
    	}
    }
    
    private void notifyBullet(UnitRecord unit, Bullet bullet, boolean received)
    {
        if (!unit.teammate)
        {
            final BulletFired evt = new BulletFired(unit, bullet, received);
            for (Iterator<BulletFiredListener> i = listeners.iterator(); i.hasNext();)
            {
                i.next().onBulletFired(evt);
            }
        }
    }
    
    // PUBLISHER
    
    @Override
    public final Class getSubjectClass()
    {
        // TrackerListener is the listener type this subject takes in handle.
        return TrackerListener.class;
    }
    
    @Override
    public final void handle(BusListener listener)
    {
        // A listener that is not a TrackerListener makes this cast throw ClassCastException.
        listeners.add((TrackerListener) listener);
    }    

    @Override
    public final void onPaint(Graphics2D g2d)
    {
    }

    @Override
    public final void onRoundEnded(RoundEndedEvent e)
    {
    }
}
