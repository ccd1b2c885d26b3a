package targeting2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import robocode.Bullet;

/**
 * One incoming enemy wave, with the angular spans that our own bullets will cover on it and the
 * danger learners used for surfing it.
 */
public final class SurfWave {
    private final Map bulletSpans = new HashMap();
    private List sortedEdges = null;
    private boolean edgesDirty;
    public final FireInfo source;
    final List robotStates;
    final boolean useDanger;
    final double bulletSpeed;
    GameParams surfingStats;
    PreciseMea flattener;
    Learner primaryDanger;
    Learner secondaryDanger;
    Learner combinedDanger;
    Learner activeDanger;
    boolean hitNotified;
    boolean wasHit;

    public SurfWave(FireInfo source, List robotStates, boolean useDanger) {
        this.source = source;
        this.robotStates = robotStates;
        this.useDanger = useDanger;
        bulletSpeed = BulletRules.bulletSpeed(source.getPower());
    }

    public final Iterable getBullets() {
        return bulletSpans.values();
    }

    final AngleBounds getWave(Bullet bullet) {
        return (AngleBounds)bulletSpans.get(bullet);
    }

    /**
     * True when the angle lies inside at least one bullet span; the sorted edge list is rebuilt
     * lazily after putBullet or removeBullet marks it dirty.
     */
    final boolean isDangerousAt(double angle) {
        if(sortedEdges == null || edgesDirty) {
            // Each bullet adds an opening and a closing edge; the rank of an edge is the number of bullets covering it
            List edges = new ArrayList();
            for(AngleBounds span : (Iterable<AngleBounds>) getBullets()) {
                edges.add(new ScoredIndex(span.minAngle, 1));
                edges.add(new ScoredIndex(span.maxAngle, -1));
            }
            // Edges sort by angle; ties fall to ScoredIndex's ordering, which decides whether
            // touching spans count as overlapping.
            Collections.sort(edges);
            int rank = 0;
            int lowest = 0;
            for(ScoredIndex edge : (List<ScoredIndex>) edges) {
                rank += edge.index;
                if(rank < lowest) {
                    lowest = rank;
                }
            }
            // Shifts every rank by the lowest running sum so none is negative; for spans [1,3] and
            // [2,4], edges 1,2,3,4 get ranks 0,1,2,1.
            rank = -lowest;
            ScoredIndex edge;
            // Each edge stores the count before its own step is applied, so an opening edge holds
            // the rank of the gap to its left.
            for(Iterator iterator = edges.iterator(); iterator.hasNext(); rank += edge.index) {
                edge = (ScoredIndex)iterator.next();
                edge.rank = rank;
            }
            this.sortedEdges = edges;
            this.edgesDirty = false;
        }
        List edges = this.sortedEdges;
        if(edges.isEmpty()) {
            return false;
        }
        int position;
        // For a miss, binarySearch returns -(insertion point)-1; this turns it back into the index
        // of the first edge after the angle.
        if((position = Collections.binarySearch(edges, new ScoredIndex(angle, 0))) < 0
                && (position = -(position + 1)) >= edges.size()) {
            // Past the last edge the search wraps to the first edge, so the gap after the final
            // closing edge reads like the gap before the first.
            position = 0;
        }
        // Uses the rank stored on the next edge at or after the angle, which is the coverage just
        // before that edge.
        return ((ScoredIndex)edges.get(position)).rank > 0;
    }

    final void putBullet(Bullet bullet, AngleBounds bounds) {
        edgesDirty = true;
        bulletSpans.put(bullet, bounds);
    }

    final void removeBullet(Bullet bullet) {
        edgesDirty = true;
        bulletSpans.remove(bullet);
    }
}
