/*
 * Keeps detected enemy shots as waves: addWave puts one in activeWaves and tells every
 * EnemyWaveListener, WaveManager moves matched ones into hitWaves, and onPause retires waves from
 * both bags once they have passed the field, sending each a WaveBreak. Listeners reach this
 * tracker through the CallerSubject that getSubjects exposes.
 */
package targeting2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class EnemyWaveTracker implements Paintable, SubjectProvider, SimpleTickListener {
    final CallerSubject listeners = new CallerSubject(EnemyWaveListener.class);
    final Bag activeWaves;
    final Bag hitWaves;
    final BattleRobot robot;
    /**
     * Scratch list filled by collectBrokenWaves and emptied at the end of each onPause.
     */
    private final List brokenWaves;

    EnemyWaveTracker(BattleRobot bot) {
        activeWaves = new ArrayBag();
        hitWaves = new ArrayBag();
        brokenWaves = new ArrayList();

        robot = bot;
    }

    public final void onBattleStart() {
    }

    public final void onRoundStart() {
        activeWaves.clear();
        brokenWaves.clear();
    }

    public final void recordState() {
    }

    public final void planMove(BotCommands botCommands) {
    }

    public final void executeMove(BotCommands botCommands) {
    }

    /**
     * Both bags are swept before any event is sent, so each broken wave is reported once and is
     * already out of its bag.
     */
    public final void onPause() {
        collectBrokenWaves(activeWaves);
        collectBrokenWaves(hitWaves);

        for (Iterator it = brokenWaves.iterator(); it.hasNext(); ) {
            FireInfo wave = (FireInfo)it.next();

            Unit firer = wave.getFirer();
            WaveBreak event = new WaveBreak(firer, wave);
            for (Iterator sIt = listeners.getHandlers().iterator(); sIt.hasNext();) {
                EnemyWaveListener l = (EnemyWaveListener) sIt.next();
                l.onWaveBreak(event);
            }
        }
        brokenWaves.clear();
    }

    public final void onRoundEnd() {
    }

    public final void onTick() {
    }

    /**
     * Draws each active wave's origin as a 1-pixel circle, then its current radius at the robot's
     * time.
     */
    public final void paint(Painter painter) {
        painter.setColor(Color.GRAY);
        Iterator it = this.activeWaves.iterator();

        FireInfo wave;
        while (it.hasNext()) {
            wave = (FireInfo)it.next();
            painter.drawCircle(wave.getOrigin(), 1);
        }

        painter.setColor(Color.GRAY);
        it = this.activeWaves.iterator();

        while (it.hasNext()) {
            wave = (FireInfo)it.next();
            double radius = BulletPhysics.waveRadius(wave, this.robot.getTime());
            painter.drawCircle(wave.getOrigin(), radius);
        }

    }

    public final Iterable getSubjects() {
        return Collections.singletonList(listeners);
    }

    private void collectBrokenWaves(Bag waves) {
        Iterator it = waves.iterator();
        while (it.hasNext()) {
            FireInfo wave = (FireInfo)it.next();
            // Squares are compared so no root is taken; a wave whose radius is not yet above 0
            // never breaks.
            double maxDistSq = RobotHelper.maxDistanceSq(robot.getBattleField(), wave.getOrigin());
            double radius = BulletPhysics.waveRadius(wave, robot.getTime());
            if (radius > 0 && (radius * radius) > maxDistSq) {
                brokenWaves.add(wave);
                it.remove();
            }
        }
    }

    /**
     * The wave is stored and announced to listeners at once.
     */
    final void addWave(FireInfo wave) {
        activeWaves.add(wave);
        notifyWave(wave.getFirer(), wave);
    }

    private void notifyWave(Unit shooter, FireInfo wave) {
        WaveEvent event = new WaveEvent(shooter, wave);
        for (Iterator it = listeners.getHandlers().iterator(); it.hasNext();) {
            EnemyWaveListener l = (EnemyWaveListener) it.next();
            l.onWaveEvent(event);
        }
    }
}
