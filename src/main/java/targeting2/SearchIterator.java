/*
 * Runs a best-first search over move sequences, taking the cheapest node from the frontier. Each
 * node is expanded by simulating up to 160 ticks in its current direction and in the reverse one.
 * An expansion tracks which candidate waves the path reaches and adds weighted wave risk as
 * contacts are found. It cuts the child node at the tick the first wave is reached. The search
 * stops at the first node with no waves left or that is two moves deep.
 */
package targeting2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SearchIterator implements Iterator
{
   private final List candidates;
   private final double[] weights;
   private final NearestHeap frontier;
   private RiskPlanner planner;

   SearchIterator(RiskPlanner planner, List candidates, double[] weights) {
      this.planner = planner;
      this.candidates = candidates;
      this.weights = weights;
      this.frontier = new DistanceHeap();
      // The root holds the live world state, a direction of 1, zero cost and a wave set built from
      // the candidate count.
      SearchNode root = new SearchNode(null, planner.world, Collections.emptyList(), new BitIndexSet(candidates.size(), (byte)0), 0.0D, 1, Collections.emptyMap());
      this.frontier.add(root, 0.0D);
   }

   public final boolean hasNext() {
      return !this.frontier.isEmpty();
   }

   public final SearchNode nextNode() {
      while(!this.frontier.isEmpty()) {
         SearchNode node = (SearchNode)this.frontier.value();
         this.frontier.advance();
         // done once no wave is left to meet or the node is two moves deep
         if(node.constraints.isEmpty() || node.depth >= 2) {
            return node;
         }

         // Each node gets two children, one keeping its direction and one reversing it, both
         // costed from the node's own state.
         this.expand(this.frontier, node, node.direction);
         this.expand(this.frontier, node, -node.direction);
      }

      return null;
   }

   private void expand(NearestHeap frontier, SearchNode node, int direction) {
      // Copying the constraints keeps the parent's set intact for the sibling branch.
      BitIndexSet pending = new BitIndexSet(node.constraints);
      double cost = node.cost;
      ArrayList trail = new ArrayList();
      Position start = node.state.getPosition();
      RoundState simulated = new GameStateView(node.state);
      RoundState branchPoint = new GameStateView(simulated);
      IndexSet passed = new BitIndexSet(this.candidates.size());
      IndexMap estimators = new IndexMap(this.candidates.size());
      HashMap contacts = new HashMap();
      boolean branched = false;

      // Before branching, waves are costed while pending and move to passed once isSafe fails.
      // After branching, only passed waves are costed, and the loop ends once all of them have
      // found their contact.
      for(int tick = 0; tick < 160; ++tick) {
         simulated.apply(this.moveFor(direction, simulated));
         if(branched) {
            cost += this.accumulateCost(passed, simulated, start, estimators, contacts);
            if(passed.isEmpty()) {
               break;
            }
         } else {
            cost += this.accumulateCost(pending, simulated, start, estimators, contacts);
            boolean removed = false;
            IndexIterator iterator = pending.iterator();

            while(iterator.hasNext()) {
               int index = iterator.nextInt();
               SurfWave wave = (SurfWave)this.candidates.get(index);
               if(!RiskPlanner.isSafe(simulated.getTime(), simulated.getPosition(), wave)) {
                  passed.add(index);
                  iterator.remove();
                  removed = true;
               }
            }

            // the child node starts where the first wave is reached
            if(removed) {
               branchPoint.copyFrom(simulated);
               branched = true;
            }
         }

         trail.add(new Point(simulated.getPosition()));
      }

      // If no wave is reached within 160 ticks, the child starts at the last simulated state.
      if(!branched) {
         branchPoint.copyFrom(simulated);
      }

      // The child keeps the still-unreached waves as its constraints and is queued by its total
      // cost.
      frontier.add(new SearchNode(node, branchPoint, trail, pending, cost, direction, contacts), cost);
   }

   private double accumulateCost(IndexSet waves, GameState state, Position start, IntObjectMap estimators, Map contacts) {
      double total = 0.0D;
      IndexIterator iterator = waves.iterator();

      while(iterator.hasNext()) {
         int index = iterator.nextInt();
         SurfWave wave = (SurfWave)this.candidates.get(index);
         WaveOverlap estimator;
         // Estimators are cached per wave index for one expansion, so each wave's WaveOverlap sees
         // the whole run of simulated ticks.
         if((estimator = (WaveOverlap)estimators.get(index)) == null) {
            estimator = new WaveOverlap(wave.source.getOrigin());
            estimators.put(index, estimator);
         }

         Coords contact;
         if((contact = RiskPlanner.findContact(state, wave, estimator)) != null) {
            total += this.weights[index] * RiskPlanner.waveRisk(this.planner, start, wave, contact);
            contacts.put(wave, contact);
            // Each wave adds cost once, when it has passed, and then leaves the set.
            waves.remove(index);
         }
      }

      return total;
   }

   private Aim moveFor(int direction, GameState state) {
      // Direction is always 1 or -1 here, and the move is predicted relative to the planner's
      // target.
      return this.planner.predictor.aimAtTicks(state, this.planner.target, direction);
   }

   public final Object next() {
      return this.nextNode();
   }
}
