/*
 * Picks this robot's next move by searching short future paths against enemy bullet waves, then
 * turns the first step into commands. plan keeps the waves still clear of the robot next tick and
 * weighs each by how soon it arrives. It hands them to SearchIterator, which calls back into
 * isSafe, findContact, waveRisk and the shared predictor and target as it simulates. paint draws
 * wave danger and, with debugging on, the last chosen path.
 */
package targeting2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import robocode.Rules;

public final class RiskPlanner implements Movement, SimpleTickListener
{
   final BattleRobot world;
   final PredictingAimStrategy predictor;
   private final UnitRoster units;
   private final SurfController surfController;
   private final DebugSettings debugSettings;
   private Unit targetUnit;
   /**
    * The point the search moves relative to and the virtual shot comes from: the field center at
    * round start, replaced by the nearest unit's position on each pause.
    */
   Position target;
   /**
    * Kept only for painting: the last node the search returned and the aim point derived from it.
    */
   private SearchNode bestNode;
   private Position bestTarget;

   public RiskPlanner(BattleRobot world, AimStrategy aimStrategy, UnitRoster units, SurfController surfController, DebugSettings debugSettings) {
      this.world = world;
      this.units = units;
      this.surfController = surfController;
      this.debugSettings = debugSettings;
      // Wall smoothing over the battle field is layered on the given aim strategy, and the search
      // uses this same predictor for its simulated moves.
      this.predictor = new PredictingAim(new WallSmoother(world.getField()), aimStrategy);
      this.targetUnit = RobotConstants.NONE;
   }

   public final void onRoundStart() {
      this.target = this.world.getField().getCenter();
   }

   public final void onPause() {
      int id;
      // An id of 0 from the closest-unit lookup leaves the previous target in place.
      if((id = GeometryUtil.idOf(ArrayUtil.closest(this.world.getPosition(), this.units))) != 0) {
         Unit robot = this.units.getUnit(id);
         this.targetUnit = robot;
         this.target = robot.getState().getPosition();
      }

   }

   public final void plan(BotCommands commands) {
      long time = this.world.getTime();
      Position position = this.world.getPosition();
      Collection waves;
      List candidates;
      if((waves = this.surfController.waveManager.getWaves()).size() > 0) {
         candidates = new ArrayList(waves.size());
         Iterator iterator = waves.iterator();

         while(iterator.hasNext()) {
            SurfWave wave = (SurfWave)iterator.next();
            if(isSafe(time, position, wave)) {
               candidates.add(wave);
            }
         }
      } else {
         candidates = Collections.emptyList();
      }

      // with no wave to dodge, plan against a virtual full-power shot from the current target
      if(candidates.isEmpty()) {
         Fire fire = new Fire(this.targetUnit, this.world.getTime(), Rules.MAX_BULLET_POWER, this.target, true);
         candidates = Collections.singletonList(new SurfWave(fire, Collections.singletonList(this.surfController.units.getSelf().getState()), true));
      }

      double[] weights = this.computeWeights(candidates);
      SearchNode node;
      if((node = new SearchIterator(this, candidates, weights).nextNode()) != null) {
         this.bestNode = node;

         // walk back to the first move after the root
         while(node.parent != null && node.parent.parent != null) {
            node = node.parent;
         }

         // Only the chosen first move's direction, not the whole path, decides the predicted
         // position that is aimed at and applied.
         Position aim = this.predictor.predictPosition(this.world, this.target, node.direction);
         this.bestTarget = aim;
         this.predictor.aim(this.world, aim).apply(commands);
      }
   }

   // true while the wave, padded by 26, has not yet reached the position on the next tick
   static boolean isSafe(long time, Position position, SurfWave wave) {
      // Example: a wave radius of 100 next tick gives a reach of 126, so the spot is safe at
      // distance 130 but not at 120; a negative reach also counts as not safe.
      double reach = BulletPhysics.waveRadius(wave.source, time + 1L) + 26.0D;
      double distanceSq = Geometry.distanceSq(wave.source.getOrigin(), position);
      return reach >= 0.0D && reach * reach < distanceSq;
   }

   // waves that arrive sooner get more weight
   private double[] computeWeights(List waves) {
      Position position = this.world.getPosition();
      long time = this.world.getTime();
      double[] weights = new double[waves.size()];
      int index = 0;

      for(Iterator iterator = waves.iterator(); iterator.hasNext(); ++index) {
         SurfWave wave = (SurfWave)iterator.next();
         double distance = Geometry.distance(wave.source.getOrigin(), position);
         double radius = BulletPhysics.waveRadius(wave.source, time + 1L);
         // Ticks until arrival are the remaining gap divided by bullet speed, floored at 1. A gap
         // of 200 at speed 11 gives about 18.2 ticks and a weight near 0.055, and any wave within
         // one tick gets weight 1.
         weights[index] = 1.0D / Math.max(1.0D, (distance - radius) / BulletRules.bulletSpeed(wave.source.getPower()));
      }

      return weights;
   }

   public final void paint(Painter painter) {
      Iterator iterator = this.surfController.waveManager.getWaves().iterator();

      while(iterator.hasNext()) {
         SurfWave wave = (SurfWave)iterator.next();
         long time = this.world.getTime();
         Position position = this.world.getPosition();
         FireInfo source = wave.source;
         double radius;
         if((radius = BulletPhysics.waveRadius(source, time - 1L)) > 0.0D) {
            double distance = Geometry.distance(source.getOrigin(), position);
            // Danger is sampled at every whole degree around the source, at the robot's own
            // distance, and then drawn on the wave's current ring.
            double[] dangers = new double[360];

            for(int i = 0; i < 360; ++i) {
               Point point = Geometry.project(source.getOrigin(), 6.283185307179586D * i / 360.0D, distance);
               dangers[i] = WaveAim.expectedDamage(wave, WaveAim.createCoords(wave.source.getOrigin(), point), true);
            }

            GeometryUtil.normalizeToMax(dangers);

            for(int i = 0; i < 360; ++i) {
               double danger;
               // After normalizeToMax, only directions above 0.2 are drawn, shading from blue
               // toward red as the value grows.
               if((danger = dangers[i]) > 0.2D) {
                  Point point = Geometry.project(source.getOrigin(), 6.283185307179586D * i / 360.0D, radius);
                  painter.setColor(new Color((float)danger, 0.1F, (float)(1.0D - danger)));
                  painter.fillCircle(point, 2.0D);
               }
            }
         }
      }

      if(this.debugSettings.isEnabled()) {
         if(this.bestNode != null) {
            this.bestNode.draw(painter, new Point(this.world.getPosition()));
         }

         if(this.bestTarget != null) {
            painter.setColor(Color.GREEN);
            painter.drawMarker(this.bestTarget);
         }

         if(this.bestNode != null) {
            long time = this.world.getTime();
            SearchNode node = this.bestNode;
            painter.setColor(Color.BLACK);

            // For each node on the best path, every live wave it touched gets two black ticks at
            // the edges of its contact arc, spanning the wave band from 2 inside to 2 beyond one
            // tick of travel.
            for(; node.parent != null; node = node.parent) {
               Iterator waves = this.surfController.waveManager.getWaves().iterator();

               while(waves.hasNext()) {
                  SurfWave wave = (SurfWave)waves.next();
                  Coords contact;
                  if((contact = (Coords)node.contacts.get(wave)) != null) {
                     FireInfo source = wave.source;
                     double radius = BulletPhysics.waveRadius(source, time - 1L);
                     double bearing = contact.bearing;
                     double halfWidth = contact.halfWidth;
                     double speed = BulletPhysics.waveSpeed(source);
                     painter.drawSegment(source.getOrigin(), bearing - halfWidth, radius - 2.0D, radius + speed + 2.0D);
                     painter.drawSegment(source.getOrigin(), bearing + halfWidth, radius - 2.0D, radius + speed + 2.0D);
                  }
               }
            }
         }
      }
   }

   // where and how wide the state meets the wave, or null until the wave has passed it
   static Coords findContact(GameState state, SurfWave wave, WaveOverlap estimator) {
      double radius;
      // The band checked runs from the wave's radius at the state's time out to one tick of travel
      // further.
      double outer = (radius = BulletPhysics.waveRadius(wave.source, state.getTime())) + BulletPhysics.waveSpeed(wave.source);
      Position position = state.getPosition();
      Position origin = wave.source.getOrigin();
      if(estimator.covers(position, outer, radius)) {
         double leftAngle = GeometryUtil.bearing(origin, estimator.lowerPoint());
         double rightAngle = GeometryUtil.bearing(origin, estimator.upperPoint());
         // The contact bearing is halfway between the two edge bearings, and halfWidth is half
         // their normalized angular spread.
         double bearing = GeometryUtil.moveToward(leftAngle, rightAngle, 0.5D);
         double halfWidth = Math.abs(Geometry.normalAngle(rightAngle - leftAngle)) / 2.0D;
         Position contactPosition = estimator.flipped ? estimator.anchor : position;
         return new Coords(bearing, halfWidth, contactPosition);
      }

      return null;
   }

   // expected damage at the contact, scaled by the part of the contact arc not covered by the wave's bullet arcs
   static double waveRisk(RiskPlanner planner, Position start, SurfWave wave, Coords contact) {
      double risk = 1.0D * WaveAim.expectedDamage(wave, contact, true);
      Position contactPosition = contact.position;
      Position aimPoint = planner.target;
      // Risk grows as the contact gets closer to the target than the start was: equal distances
      // multiply it by 2.5, and a contact at half the start's distance multiplies it by 6.25.
      risk *= Math.pow(2.5D, Geometry.distance(aimPoint, start) / Geometry.distance(aimPoint, contactPosition));
      Iterable bullets = wave.getBullets();
      double halfWidth = contact.halfWidth;
      List events = new ArrayList();
      Iterator iterator = bullets.iterator();

      while(iterator.hasNext()) {
         AngleBounds bounds = (AngleBounds)iterator.next();
         // Bullet arc edges are taken relative to the contact bearing, so the contact arc becomes
         // the span from -halfWidth to halfWidth, and only arcs overlapping it add a +1 and a -1
         // event.
         double min = Geometry.normalAngle(bounds.minAngle - contact.bearing);
         double max = Geometry.normalAngle(bounds.maxAngle - contact.bearing);
         if(Geometry.normalAngle(max - -halfWidth) > 0.0D && Geometry.normalAngle(min - halfWidth) < 0.0D) {
            events.add(new ScoredIndex(min, 1));
            events.add(new ScoredIndex(max, -1));
         }
      }

      double factor;
      if(!events.isEmpty()) {
         // The 2 and -2 events mark where the contact span starts and ends. The sweep measures how
         // much of the span lies under one or more bullet arcs, and depth merges arcs that
         // overlap.
         events.add(new ScoredIndex(-halfWidth, 2));
         events.add(new ScoredIndex(halfWidth, -2));
         Collections.sort(events);
         double covered = 0.0D;
         double openedAt = 0.0D;
         int depth = 0;
         boolean inside = false;
         Iterator eventIterator = events.iterator();

         while(eventIterator.hasNext()) {
            ScoredIndex event = (ScoredIndex)eventIterator.next();
            // Entering the span while already under an arc restarts the open interval at the span
            // edge, so only the part inside the span counts.
            if(event.index == 2) {
               inside = true;
               if(depth > 0) {
                  openedAt = event.value;
               }
               continue;
            }

            if(event.index != -2) {
               if(depth == 0) {
                  openedAt = event.value;
               }

               if((depth += event.index) == 0 && inside) {
                  covered += event.value - openedAt;
               }
               continue;
            }

            // At the span's end, any arc still open is counted up to that edge and the sweep
            // stops.
            if(depth > 0 && inside) {
               covered += event.value - openedAt;
            }
            break;
         }

         // Example, with events in angle order: halfWidth 0.1 and one arc from -0.05 to 0.15 give
         // covered 0.15 at the span end, so the factor is 1 - 0.15/0.2 = 0.25.
         factor = Geometry.clamp(0.0D, 1.0D - covered / (halfWidth * 2.0D), 1.0D);
      } else {
         factor = 1.0D;
      }

      double result;
      // A NaN product is logged with the tick and scored as 0, so the node's cost stays a number.
      if(Double.isNaN(result = risk * factor)) {
         LogHolder.LOG.warn("{} waveRisk is NaN", Long.valueOf(planner.world.getTime()));
         return 0.0D;
      }

      return result;
   }

   public final void onTick() {
   }

   public final void onRoundEnd() {
   }

   public final void onBattleStart() {
   }

   public final void executeMove(BotCommands commands) {
   }

   public final void planMove(BotCommands commands) {
   }

   public final void recordState() {
   }
}
