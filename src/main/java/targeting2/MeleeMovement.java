/*
 * On each tick, onTick records the squared distance from every visible robot to its nearest other
 * robot. plan gathers candidate destinations and simulates up to 80 steps of driving toward each.
 * It scores every candidate by robot danger and by expected wave damage along its track, stores
 * the winner in cursor and aims at it. With one other robot the candidates are the current
 * position and two flank points; otherwise they are the previous cursor, a random point and
 * wall-crossing points, or a guessed point and two turned offsets when there are no wall points.
 * The cursor, the nearest cache and the risk nodes carry state from plan to paint.
 */
package targeting2;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Scores candidate destinations by danger and wave hit risk and selects the
 * minimum-risk one.
 */
@SuppressWarnings("Duplicates")
public final class MeleeMovement implements Movement, SimpleTickListener {
    /**
     * Only the robot's field is read here; the wall smoother is built from it in the constructor.
     */
    private final BattleRobot robot;
    /**
     * Every candidate point is passed to register; createWallPaths keeps a pair point only when
     * register returns false.
     */
    private final WallSmoother wallSmoother;
    private final UnitRoster units;
    private final AimStrategy aimStrategy;
    private final SurfController surfController;
    /**
     * Holds 10 NearestEntry slots keyed by robot index. onTick writes them, and computeDanger,
     * plan and paint read them.
     */
    private final LruCache nearestCache = new LruCacheImpl(10, NearestEntryFactory.instance());
    /**
     * The chosen destination. It persists between plans, so the last choice is scored again as a
     * candidate, and the robot is aimed at it.
     */
    private final Point cursor = new Point();
    /**
     * Reacquired on every plan with one RiskNode per candidate; paint draws from it.
     */
    private final ObjectPool nodes = new PooledObjectPool(10, RiskNodeFactory.instance());

    public MeleeMovement(BattleRobot robot, UnitRoster units, SurfController surfController, AimStrategy aimStrategy) {
        this.robot = robot;
        this.units = units;
        this.aimStrategy = aimStrategy;
        this.surfController = surfController;
        this.wallSmoother = new WallSmoother(robot.getField());
    }

    @Override
    public final void onRoundStart() {
        // Starting at the robot's own position gives the first plan a valid previous-cursor
        // candidate.
        this.cursor.set(this.robot.getPosition());
        this.wallSmoother.register(this.cursor);
    }

    @Override
    public final void recordState() {
    }

    @Override
    public final void onTick() {
        // For each visible robot, searches all other robots for the nearest one, skipping the
        // robot itself by identity.
        for (Unit source : this.units.getVisible()) {
            NearestEntry nearestEntry = this.nodeFor(source);
            // If no other robot exists, the distance stays positive infinity and nearest stays
            // null.
            double bestDistance = Double.POSITIVE_INFINITY;
            Unit nearest = null;
            for (Unit observer : this.units.getOthers()) {
                if (source == observer) {
                    continue;
                }
                double distanceSq = Geometry.distanceSquared(source.getState().getPosition(), observer.getState().getPosition());
                if (distanceSq < bestDistance) {
                    bestDistance = distanceSq;
                    nearest = observer;
                }
            }
            // Stored squared; plan takes the square root, while computeDanger and paint compare it
            // against squared values.
            nearestEntry.distance = bestDistance;
            nearestEntry.nearest = nearest;
        }
    }

    @Override
    public final void plan(BotCommands commands) {
        List<Point> paths = new ArrayList<>();
        // The count of other robots chooses between the flank candidates (exactly 1) and the melee
        // candidates.
        int activeCount = this.robot.getOthers();
        if (activeCount == 1) {
            // The current position comes first, so staying put is always scored.
            paths.add(new Point(this.robot.getPosition()));
            paths.addAll(this.createFlankPaths());
        } else {
            paths.add(new Point(this.cursor));
            NearestEntry self = this.nodeFor(this.units.getSelf());
            // The entry holds a squared distance, so sqrt gives the distance from this robot to
            // its nearest neighbour.
            double nearestDistance = Math.sqrt(self.distance);
            Point randomPoint = new Point();
            // A random radius from 100 to 400, held at or below the neighbour distance. With a
            // neighbour 250 away, a draw of 0.8 gives 340, which is capped to 250; a draw of 0.1
            // gives 130.
            double radius = Geometry.clamp(100.0, 100.0 + (Math.random() * 300.0), nearestDistance);
            randomPoint.setPolar(this.robot.getPosition(), 2 * Math.PI * Math.random(), radius);
            this.wallSmoother.register(randomPoint);
            paths.add(randomPoint);
            // ArrayList.addAll returns false only for an empty collection, so the fallback runs
            // exactly when createWallPaths produced nothing.
            if (!paths.addAll(this.createWallPaths())) {
                // No wall points: use a guessed point and two offsets turned around it
                Collection newPositions = new ArrayList();
                Position ownPosition = this.robot.getPosition();
                Point guessedPoint = RobotHelper.guessPoint(this.robot, this.units);
                // The guessed point's offset from the robot; both flanks rotate this offset about
                // the origin.
                Point offset = new Point(guessedPoint);
                offset.subtract(ownPosition);
                Point flankA = new Point(offset);
                Point flankB = new Point(offset);
                flankA.rotate(Geometry.SIXTY_DEGREES);
                // flankB is turned with the rotation's sine negated
                Direction rotation = Geometry.SIXTY_DEGREES;
                double x = flankB.x;
                double y = flankB.y;
                double sin = -rotation.sin();
                double cos = rotation.cos();
                flankB.x = x * cos + y * sin;
                flankB.y = y * cos - x * sin;
                // Adding the robot's position turns the rotated offsets back into field
                // coordinates.
                flankA.add(ownPosition);
                flankB.add(ownPosition);
                // Results of register are ignored here; all three points are added whatever it
                // returns.
                this.wallSmoother.register(guessedPoint);
                this.wallSmoother.register(flankA);
                this.wallSmoother.register(flankB);
                newPositions.add(guessedPoint);
                newPositions.add(flankA);
                newPositions.add(flankB);
                paths.addAll(newPositions);
            }
        }
        // Tracks keep the order of paths, so index i links a candidate, its track, its risk
        // entries and its RiskNode.
        List<List<Point>> pathHistory = this.simulatePaths(paths);
        double[] staticRiskWeights = this.computeDanger(paths);
        double[] dynamicRiskWeights = this.computeHitRisk(pathHistory);
        Geometry.normalizeWeights(staticRiskWeights);
        Geometry.normalizeWeights(dynamicRiskWeights);
        // With one other robot the danger weight is clamp(0.3, 0, 5) = 0.3 and the hit weight is
        // 3; with four others they are 3 and 9.
        double dangerWeight = Geometry.clamp(0.3, activeCount - 1, 5.0);
        double hitRiskWeight = activeCount * 2.0 + 1;
        Geometry.scale(staticRiskWeights, dangerWeight);
        Geometry.scale(dynamicRiskWeights, hitRiskWeight);
        double[] combinedRisk = GeometryUtil.multiply(staticRiskWeights, dynamicRiskWeights);
        // The lowest combined risk wins and becomes the cursor, so the next plan scores it again.
        Position bestPosition = paths.get(Geometry.indexOfMin(combinedRisk));
        this.cursor.set(bestPosition);
        // Normalizing happens after the choice, so it only affects the risk values stored for
        // paint's colors.
        GeometryUtil.normalizeRange(combinedRisk);
        this.nodes.reset();
        int nodeIndex = 0;
        for (Position position : paths) {
            RiskNode riskNode = (RiskNode) this.nodes.acquire();
            riskNode.destination.set(position);
            riskNode.risk = combinedRisk[nodeIndex];
            // The node's track pool is reset, then refilled with copies of the simulated
            // positions.
            riskNode.path.reset();
            for (Position node : pathHistory.get(nodeIndex)) {
                ((Point) riskNode.path.acquire()).set(node);
            }
            ++nodeIndex;
        }
        // Aims at the freshly chosen cursor, not at the previous one.
        Aim aiming = this.aimStrategy.aim(this.robot, this.cursor);
        aiming.apply(commands);
    }

    /**
     * Sums one term per other robot for each candidate. The term is that robot's energy over ours,
     * clamped to 0.25..4, divided by the squared distance from the candidate to it, times a
     * crossing factor. An enemy with twice our energy 200 away gives 2 / 40000 = 0.00005 before
     * the factor.
     */
    private double[] computeDanger(List<Point> positions) {
        double[] weights = new double[positions.size()];
        for (int i = 0, positionsSize = positions.size(); i < positionsSize; i++) {
            Position position = positions.get(i);
            double weight = 0;
            Position ownPosition = this.robot.getPosition();
            double ownEnergy = this.robot.getEnergy();
            for (Unit other : this.units.getOthers()) {
                ScanEvent state = other.getState();
                Position source = state.getPosition();
                // Squared distance from the other robot to the straight segment from us to the
                // candidate.
                double segmentDistanceSq = GeometryUtil.pointToSegmentSqOf(source, ownPosition, position);
                double crossFactor = 1.0;
                // The crossing factor applies only when that segment passes within 1.3 times the
                // robot's own nearest-neighbour distance (1.69 times, since both are squared), and
                // only when the candidate is not our current position.
                if (segmentDistanceSq < this.nodeFor(other).distance * Geometry.square(1.3) && Geometry.distanceSquared(ownPosition, position) > 0.0) {
                    crossFactor += Math.abs(Geometry.crossProduct(position, ownPosition, source));
                }
                // A candidate exactly on a robot's position divides by zero, which makes the term
                // infinite.
                double robotDanger = Geometry.clamp(0.25, (state.getEnergy() / ownEnergy), 4.0) / Geometry.distanceSquared(position, source) * crossFactor;
                weight += robotDanger;
            }
            weights[i] = weight;
        }
        return weights;
    }

    /**
     * For each track, adds the expected damage of every wave at the point where it first reaches
     * the track, multiplied by a safety value.
     */
    private double[] computeHitRisk(List<List<Point>> paths) {
        double[] weights = new double[paths.size()];
        for (int i = 0, pathsSize = paths.size(); i < pathsSize; i++) {
            List<Point> path = paths.get(i);
            double weight = 0;
            long now = this.robot.getTime();
            Position self = this.robot.getPosition();
            for (SurfWave wave : this.surfController.waveManager.getWaves()) {
                double radius = BulletPhysics.waveRadius(wave.source, now);
                double distanceSq = Geometry.distanceSquared(wave.source.getOrigin(), self);
                // Skips waves with a negative radius and waves whose radius already reaches the
                // robot's current position.
                if (radius < 0 || radius * radius >= distanceSq) {
                    continue;
                }
                double distance = Math.sqrt(distanceSq);
                // Ticks left until the wave reaches the robot, capped at 0.8. For example, 70
                // units left at speed 14 is 5 ticks, which gives 0.8.
                double safety = Geometry.min(0.8, (distance - radius) / BulletPhysics.waveSpeed(wave.source));
                long time = this.robot.getTime();
                Position hitPoint = null;
                for (Position position : path) {
                    // The k-th track point (counting from 1) is tested against the wave radius at
                    // now + k + 1, because time is advanced before the radius is taken at time +
                    // 1.
                    ++time;
                    double nextRadius = BulletPhysics.waveRadius(wave.source, time + 1);
                    // A point counts as reached once the squared radius is at least its squared
                    // distance from the wave origin.
                    if (nextRadius < 0 || nextRadius * nextRadius < Geometry.distanceSquared(wave.source.getOrigin(), position)) {
                        continue;
                    }
                    hitPoint = position;
                    break;
                }
                // The wave does not reach the path in time: use its last point
                if (hitPoint == null && path.size() > 0) {
                    hitPoint = path.get(path.size() - 1);
                }
                double expectedDamage;
                if (hitPoint == null) {
                    Logging.LOG.info("{} empty path", this.robot.getTime());
                    // A wave with no point to test makes that candidate's risk infinite.
                    expectedDamage = Double.POSITIVE_INFINITY;
                } else {
                    Coords hitCoords = WaveAim.createCoords(wave.source.getOrigin(), hitPoint);
                    expectedDamage = WaveAim.expectedDamage(wave, hitCoords, false);
                }
                weight += expectedDamage * safety;
            }
            weights[i] = weight;
        }
        return weights;
    }

    /**
     * Places two points at ±theta from the bearing to the closest enemy, at radius r, then smooths
     * each one against the walls.
     */
    private Collection<Point> createFlankPaths() {
        Position self = this.robot.getPosition();
        List<Point> paths = new ArrayList<>();
        // Indexed by unit index; entries that are not enemies stay infinite, so any enemy beats
        // them in indexOfMin.
        double[] enemyDistances = new double[this.units.getCount()];
        Arrays.fill(enemyDistances, Double.POSITIVE_INFINITY);
        for (Unit enemy : this.units.getEnemies()) {
            enemyDistances[enemy.getIndex()] = Geometry.distanceSquared(self, enemy.getState().getPosition());
        }
        int closestIndex = Geometry.indexOfMin(enemyDistances);
        Position enemy = this.units.getUnit(closestIndex).getState().getPosition();
        double enemyAngle = Geometry.bearingTo(self, enemy);
        double distance = Math.sqrt(enemyDistances[closestIndex]);
        // theta is 90 degrees times clamp(0.9, 500 / distance, 1.5). At 400 it is 112.5 degrees;
        // at 250 or closer it is 135 degrees; at 600 it is 81 degrees.
        double theta = (Math.PI / 2.0) * Geometry.clamp(0.9, 500.0 / distance, 1.5);
        // r is the enemy distance held within 120..160, for example 160 at 400 and 120 at 100.
        double r = Math.max(120.0, Math.min(distance, 160.0));

        Point firstPoint = Geometry.polarPoint(self, enemyAngle + theta, r);
        // The two sides get opposite direction arguments: -1 for the point at +theta and 1 for the
        // point at -theta.
        this.wallSmoother.orbitalSmooth(self, firstPoint, -1, true);
        paths.add(firstPoint);

        Point secondPoint = Geometry.polarPoint(self, enemyAngle - theta, r);
        this.wallSmoother.orbitalSmooth(self, secondPoint, 1, true);
        paths.add(secondPoint);
        return paths;
    }

    /**
     * Finds where a circle of radius 160 around the robot crosses walls inset 19 from the field
     * centre's half-extent, then adds two derived points for each pair of crossings.
     */
    private Collection<Point> createWallPaths() {
        BattleField battleField = this.robot.getField();
        Position self = this.robot.getPosition();
        Position fieldCenter = battleField.getCenter();
        double centerX = fieldCenter.getX();
        double centerY = fieldCenter.getY();
        double x = self.getX();
        double y = self.getY();
        double deltaX = x - centerX;
        double deltaY = y - centerY;
        double wallX = (centerX - 19);
        double wallY = centerY - 19;
        // Gap from the robot to the inset wall on its own side. For a centre x of 400 and a robot
        // x of 700 the gap is 381 - 300 = 81, which gives a yOffset of sqrt(25600 - 6561) ≈ 138
        // and a crossing at x = 781.
        double xDistance = wallX - Math.abs(deltaX);
        double yDistance = wallY - Math.abs(deltaY);

        List<Point> points;

        // Near a corner both walls cross the circle. Each crossing is kept only if it lies
        // strictly inside the other pair of inset walls.
        if (xDistance < 160 && yDistance < 160) {
            points = new ArrayList(4);
            double yOffset = Math.sqrt(Geometry.square(160) - Geometry.square(xDistance));
            double xWall = centerX + wallX * Geometry.sign(deltaX);
            if (wallY - Math.abs(deltaY + yOffset) > 0) {
                points.add(new Point(xWall, y + yOffset));
            }
            if (wallY - Math.abs(deltaY - yOffset) > 0) {
                points.add(new Point(xWall, y - yOffset));
            }
            double xOffset = Math.sqrt(Geometry.square(160) - Geometry.square(yDistance));
            double yWall = centerY + wallY * Geometry.sign(deltaY);
            if (wallX - Math.abs(deltaX + xOffset) > 0) {
                points.add(new Point(x + xOffset, yWall));
            }
            if (wallX - Math.abs(deltaX - xOffset) > 0) {
                points.add(new Point(x - xOffset, yWall));
            }
        } else if (xDistance < 160) {
            double yOffset = Math.sqrt(Geometry.square(160) - Geometry.square(xDistance));
            double xWall = centerX + wallX * Geometry.sign(deltaX);
            points = Arrays.asList(
                new Point(xWall, y + yOffset),
                new Point(xWall, y - yOffset)
            );
        } else if (yDistance < 160) {
            double xOffset = Math.sqrt(Geometry.square(160) - Geometry.square(yDistance));
            double yWall = centerY + wallY * Geometry.sign(deltaY);
            points = Arrays.asList(
                new Point(x + xOffset, yWall),
                new Point(x - xOffset, yWall)
            );
        } else {
            // No crossings, so plan falls back to the guessed point.
            points = Collections.emptyList();
        }

        Collection<Point> wallPoints = new ArrayList();
        Position selfPosition = this.robot.getPosition();
        Point midPoint = new Point();
        // Each pair of crossings gives two new points; a midpoint at the robot itself uses a fixed
        // offset since it has no direction.
        for (int a = 0, pointsSize = points.size(); a < pointsSize - 1; a++) {
            for (int b = a + 1; b < pointsSize; b++) {
                Point pairPointA = new Point();
                Point pairPointB = new Point();
                // Midpoint of the pair, made relative to the robot on the next lines.
                midPoint.x = (points.get(a).getX() + points.get(b).getX()) / 2;
                midPoint.y = (points.get(a).getY() + points.get(b).getY()) / 2;
                midPoint.subtract(selfPosition);
                if (GeometryUtil.squaredLength(midPoint) < 1) {
                    // Each crossing's offset from the robot is turned by Geometry.RIGHT_ANGLE and
                    // moved back to field coordinates.
                    pairPointA.setRelative(points.get(a), selfPosition);
                    pairPointB.setRelative(points.get(b), selfPosition);
                    pairPointA.rotate(Geometry.RIGHT_ANGLE);
                    pairPointB.rotate(Geometry.RIGHT_ANGLE);
                    pairPointA.add(selfPosition);
                    pairPointB.add(selfPosition);
                    if (!this.wallSmoother.register(pairPointA)) {
                        wallPoints.add(pairPointA);
                    }
                    if (!this.wallSmoother.register(pairPointB)) {
                        wallPoints.add(pairPointB);
                    }
                } else {
                    // Otherwise setBeyond is given the relative midpoint with the distances 160
                    // and -160, one point for each sign.
                    pairPointA.setBeyond(selfPosition, midPoint, 160);
                    pairPointB.setBeyond(selfPosition, midPoint, -160);
                    if (!this.wallSmoother.register(pairPointA)) {
                        wallPoints.add(pairPointA);
                    }
                    if (!this.wallSmoother.register(pairPointB)) {
                        wallPoints.add(pairPointB);
                    }
                }
            }
        }

        // Crossings are registered as well, but they are kept whatever register returns.
        for (Point p : points) {
            this.wallSmoother.register(p);
        }

        // The result lists pair points first, then the crossings.
        wallPoints.addAll(points);

        return wallPoints;
    }

    /**
     * For each candidate, resets one GameStateView from the robot and steps the aim strategy
     * toward that candidate for up to 80 steps, recording each position.
     */
    private List<List<Point>> simulatePaths(List<Point> paths) {
        List<List<Point>> allPaths = new ArrayList<>(paths.size());

        RoundState state = new GameStateView();
        for (Position navigationPoint : paths) {
            List<Point> simulatedPositions = new ArrayList<>();
            allPaths.add(simulatedPositions);
            // Re-initializing from the robot makes every candidate start from the same real state.
            state.init(this.robot);
            for (int stepCount = 0; stepCount < 80; stepCount++) {
                Aim aim = aimStrategy.aim(state, navigationPoint);
                // The first step is always applied, so each track has at least one point; after
                // that, an Aim equal to Aim.ZERO ends the track.
                if (stepCount > 0 && aim.equals(Aim.ZERO)) {
                    break;
                }
                state.apply(aim);
                simulatedPositions.add(new Point(state.getPosition()));
            }
        }
        return allPaths;
    }

    @Override
    public final void paint(Painter painter) {
        painter.setColor(Color.GREEN);
        RobotHelper.drawPoint(painter, this.cursor);
        painter.setColor(Color.BLACK);
        // This circle has the same radius of 160 that createWallPaths uses for wall crossings.
        painter.drawCircle(this.robot.getPosition(), 160);
        // A robot turns magenta when its squared distance to us is under 1.69 times its squared
        // nearest-neighbour distance, the same scale computeDanger uses; otherwise it is yellow.
        for (Unit source : this.units.getOthers()) {
            double minDistancesq = this.nodeFor(source).distance * Geometry.square(1.3);
            Position position = source.getState().getPosition();
            double distanceSq = Geometry.distanceSquared(this.robot.getPosition(), position);
            if (distanceSq < minDistancesq) {
                painter.setColor(Color.MAGENTA);
            } else {
                painter.setColor(Color.YELLOW);
            }
            painter.drawCircle(position, 4);
        }
        for (RiskNode node : (Iterable<RiskNode>) this.nodes) {
            try {
                // Zero risk is drawn yellow. Otherwise red rises and blue falls with risk. Color
                // rejects components outside 0..1 with IllegalArgumentException, which is caught
                // here and drawn black.
                if (node.risk == 0) {
                    painter.setColor(Color.YELLOW);
                } else {
                    painter.setColor(new Color((float) node.risk, .1f, (float) (1 - node.risk)));
                }
            } catch (IllegalArgumentException ex) {
                Logging.LOG.info("bad color risk={}", node.risk);
                painter.setColor(Color.BLACK);
            }
            // Each track is drawn as a polyline starting at the robot's current position.
            Position previous = this.robot.getPosition();
            for (Position point : (Iterable<Position>) node.path) {
                painter.drawLine(previous, point);
                previous = point;
            }
            painter.fillCircle(node.destination, 3);
        }
        for (SurfWave wave : this.surfController.waveManager.getWaves()) {
            WaveAim.drawWeights(painter, wave);
        }
        // Draws a quarter circle of radius 140 in the robot's quadrant, centred 159 from each of
        // its two nearest edges; theta picks the start angle for each quadrant.
        painter.setColor(Color.RED);
        Position fieldCenter = this.robot.getField().getCenter();
        Position self = this.robot.getPosition();
        double centerX = fieldCenter.getX();
        double centerY = fieldCenter.getY();
        double deltaX = self.getX() - centerX;
        double deltaY = self.getY() - centerY;
        int sX = Geometry.sign(deltaX);
        int sY = Geometry.sign(deltaY);
        double wallX = (centerX - 140 - 19);
        double wallY = centerY - 140 - 19;
        double x = centerX + wallX * sX;
        double y = centerY + wallY * sY;
        double theta;
        if (sX == -1 && sY == -1) {
            theta = Math.PI;
        } else if (sX == -1 && sY == 1) {
            theta = -Math.PI / 2.0;
        } else if (sX == 1 && sY == -1) {
            theta = Math.PI / 2.0;
        } else {
            theta = 0;
        }
        painter.drawArc(new Point(x, y), 140, theta, Math.PI / 2.0);
    }

    /**
     * Entries are cached by robot index and created on demand by NearestEntryFactory.
     */
    private NearestEntry nodeFor(Unit source) {
        return (NearestEntry) this.nearestCache.get(source.getIndex());
    }

    /**
     * The movement work happens in plan; these lifecycle hooks are left empty.
     */
    @Override
    public final void planMove(BotCommands commands) {
    }

    @Override
    public final void executeMove(BotCommands commands) {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final void onRoundEnd() {
    }

    @Override
    public final void onBattleStart() {
    }
}
