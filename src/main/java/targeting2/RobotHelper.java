/*
 * Wraps a Robocode team-robot peer. It reads position, energy and motion, issues move, speed, fire
 * and turn commands, and reports each fired bullet to a listener. A large set of static helpers
 * covers wave and bullet crossing geometry, one-tick movement physics, wall distances,
 * guess-factor conversion, index sorting, nearest-neighbour queries and polynomial trigonometry.
 * Instance state lives in public fields. peer must be set before any getter or command. Each turn
 * method acts only after outside code clears its matching TurnSet flag, then sets the flag again
 * so a second turn in the same cycle is refused with a warning. As an IntSet it is always empty.
 */
package targeting2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import robocode.Bullet;
import robocode.Rules;
import robocode.robotinterfaces.peer.ITeamRobotPeer;

public final class RobotHelper implements IntSet, Colorable, Kinematics, GunState, BotCommands, RobotStatusView {

  public ITeamRobotPeer peer;
  /**
   * Not the game clock: moveAhead, setVelocity and non-NaN body turns each add 1, and getTime
   * returns this count. fire reads peer.getTime instead.
   */
  public long time;
  public double maxVelocity;
  public double moveDistance;
  /**
   * All three flags start true, so every turn request is refused with a warning until outside code
   * sets the flag to false.
   */
  public boolean bodyTurnSet = true;
  public boolean gunTurnSet = true;
  public boolean radarTurnSet = true;
  public ShotListener listener;

  @Override
  public final long getTime() {
    return this.time;
  }

  @Override
  public final double getEnergy() {
    return this.peer.getEnergy();
  }

  @Override
  public final double getX() {
    return this.peer.getX();
  }

  @Override
  public final double getY() {
    return this.peer.getY();
  }

  @Override
  public final double getHeading() {
    return this.peer.getBodyHeading();
  }

  @Override
  public final double getVelocity() {
    return this.peer.getVelocity();
  }

  @Override
  public final Bullet fire(double power) {
    Bullet bullet = this.peer.setFire(power);
    // setFire returns null when no bullet was fired. In that case, or with no listener, the result
    // is returned without notifying anyone.
    if ((bullet == null) || (this.listener == null))
      return bullet;

    // The shot is recorded with the peer's clock and the bullet's starting coordinates at the
    // moment of firing.
    long fireTime = this.peer.getTime();
    Point position = new Point(bullet.getX(), bullet.getY());

    this.listener.onShotFired(new OwnShot(fireTime, bullet, position));
    return bullet;
  }

  @Override
  public final void moveAhead(double distance) {
    this.time += 1L;
    this.peer.setMove(distance);
  }

  @Override
  public final void setVelocity(double maxVelocity) {
    this.time += 1L;
    this.maxVelocity = maxVelocity;
    this.peer.setMaxVelocity(maxVelocity);
  }

  @Override
  public final boolean isBodyTurnSet() {
    return this.bodyTurnSet;
  }

  @Override
  public final boolean isGunTurnSet() {
    return this.gunTurnSet;
  }

  @Override
  public final boolean isRadarTurnSet() {
    return this.radarTurnSet;
  }

  @Override
  public final void turnBody(double radians) {
    // A NaN angle means no turn. The flag is still set, which uses up this cycle's body turn
    // without calling the peer or advancing time.
    if (!(this.bodyTurnSet)) {
      if (!(Double.isNaN(radians))) {
        this.time += 1L;
        this.peer.setTurnBody(radians);
      }
      this.bodyTurnSet = true;
    } else {
      Log.logger.warn("WARNING: Body turn locked");
    }
  }

  @Override
  public final void turnGun(double radians) {
    // Same locking as turnBody, but gun and radar turns never advance time.
    if (!(this.gunTurnSet)) {
      if (!(Double.isNaN(radians))) {
        this.peer.setTurnGun(radians);
      }
      this.gunTurnSet = true;
    } else {
      Log.logger.warn("WARNING: Gun turn locked");
    }
  }

  @Override
  public final void turnRadar(double radians) {
    if (!(this.radarTurnSet)) {
      if (!(Double.isNaN(radians))) {
        this.peer.setTurnRadar(radians);
      }
      this.radarTurnSet = true;
    } else {
      Log.logger.warn("WARNING: Radar turn locked");
    }
  }

  @Override
  public final void setColors(ColorBox colorBox) {
    // The body, gun and radar all receive the single colour held by the box.
    this.peer.setBodyColor(colorBox.color);
    this.peer.setGunColor(colorBox.color);
    this.peer.setRadarColor(colorBox.color);
  }

  /**
   * Chooses a destination by summing a direction vector from the nearest corner and every other
   * unit, then handing it with distance 160 to setBeyond from the robot's position.
   */
  public static Point guessPoint(BattleRobot robot, UnitRoster units) {
    List corners = robot.getBattleField().getCorners();
    Position position = robot.getPosition();

    double[] distances = new double[corners.size()];
    int index = 0;
    for (Position corner : (Iterable<Position>) corners) {
      double distance = GeometryUtil.distance(position, corner);
      distances[index++] = distance;
    }

    int minIndex = GeometryUtil.indexOfMin(distances);
    Position nearestCorner = (Position) corners.get(minIndex);

    // The nearest corner adds weight 0.5/(500+d) toward its bearing. At d=100 that is 0.5/600,
    // about 0.00083, so the corner term is weak next to any unit.
    Point repulsionVector = new Point(0.0d, 0.0d);
    double cornerDistance = GeometryUtil.distance(position, nearestCorner);
    double cornerWeight = 0.5d / (500.0d + cornerDistance);
    double cornerAngle = GeometryUtil.bearing(position, nearestCorner);
    repulsionVector.addPolar(cornerAngle, cornerWeight);

    for (Unit enemy : (Iterable<Unit>) units.getOthers()) {
      Position enemyPosition = enemy.getState().getPosition();
      double enemyDistance = GeometryUtil.distance(position, enemyPosition);
      // Each other unit adds 1/d with a negative sign on its bearing, so nearer units count more.
      // A unit at 100 adds 0.01 against the corner's 0.00083.
      double enemyWeight = 1.0d / enemyDistance;
      double enemyAngle = GeometryUtil.bearing(position, enemyPosition);
      repulsionVector.addPolar(enemyAngle, -enemyWeight);
    }

    Point target = new Point();
    target.setBeyond(position, repulsionVector, 160.0d);
    return target;
  }

  /**
   * Finds where the bullet's path during the next tick lies inside the ring the wave front sweeps
   * over that tick, from radiusAtTime out to nextRadius. The result is an AngleBounds at the wave
   * origin stamped with currentTime+1, or null if the path misses the ring.
   */
  public static AngleBounds findBounds(BulletRecord bullet, long currentTime, FireInfo fire) {
    double radiusAtTime = BulletPhysics.waveRadius(fire, currentTime);
    double nextRadius = radiusAtTime + BulletPhysics.waveSpeed(fire);
    Position waveOrigin = fire.getOrigin();
    FireInfo bulletFire = bullet.getFire();
    double bulletSpeed = BulletPhysics.waveSpeed(bulletFire);
    Heading heading = new Heading(bullet.getBullet().getHeadingRadians());
    // Bullet position now is its origin moved along its heading by speed times elapsed ticks;
    // nextBulletPoint is one tick further on.
    Point bulletPoint = GeometryUtil.project(bulletFire.getOrigin(), heading, bulletSpeed * (currentTime - bulletFire.getTime()));
    // The segment between the two bullet points is exactly bulletSpeed long, which is why
    // bulletSpeed is later passed as segmentLength.
    Point nextBulletPoint = GeometryUtil.project(bulletPoint, heading, bulletSpeed);

    long nextTime = currentTime + 1L;
    // Whichever end is closer to the wave origin goes first as nearEnd, which is the order
    // intersect relies on.
    if (GeometryUtil.distance(nextBulletPoint, waveOrigin) < GeometryUtil.distance(bulletPoint, waveOrigin))
      return intersect(nextBulletPoint, bulletPoint, bulletSpeed, waveOrigin, nextRadius, radiusAtTime, nextTime);
    return intersect(bulletPoint, nextBulletPoint, bulletSpeed, waveOrigin, nextRadius, radiusAtTime, nextTime);
  }

  private static AngleBounds intersect(Position nearEnd, Position farEnd, double segmentLength, Position waveOrigin, double nextRadius, double radiusAtTime, long nextTime) {
    // Radii are squared here and compared against squared distances.
    double nextRadiusSquared = GeometryUtil.square(nextRadius);
    double radiusAtTimeSquared = GeometryUtil.square(radiusAtTime);
    double farDistanceSq = GeometryUtil.squaredDistance(farEnd, waveOrigin);
    // The far end is the farther one, so if it is inside the inner circle the whole segment is,
    // and nothing crosses the ring.
    if (farDistanceSq <= radiusAtTimeSquared)
      return null;
    double nearDistanceSq = GeometryUtil.squaredDistance(nearEnd, waveOrigin);
    // Both ends lie outside the outer circle. The segment touches the ring only if its closest
    // approach to the origin dips inside the outer circle, and then the bounds are its two
    // crossings of that circle, found from each end.
    if (nearDistanceSq >= nextRadiusSquared) {
      if (GeometryUtil.pointToSegmentSqOf(waveOrigin, nearEnd, farEnd) >= nextRadiusSquared)
        return null;
      Point lower = tangentPoint(nearEnd, farEnd, segmentLength, waveOrigin, nextRadius, nearDistanceSq);
      Point upper = tangentPoint(farEnd, nearEnd, segmentLength, waveOrigin, nextRadius, farDistanceSq);
      return new AngleBounds(lower, upper, waveOrigin, nextTime);
    }
    // Entry is the near end if it is already inside the ring, otherwise the point where the
    // segment crosses the inner circle.
    Point entry = new Point();
    if (nearDistanceSq > radiusAtTimeSquared) {
      entry.set(nearEnd);
    } else {
      entry.set(tangentPoint(nearEnd, farEnd, segmentLength, waveOrigin, radiusAtTime, nearDistanceSq));
    }
    Point exit = new Point();
    // Exit is the far end if it is still inside the outer circle, otherwise the point where the
    // segment crosses the outer circle.
    if (farDistanceSq < nextRadiusSquared) {
      exit.set(farEnd);
    } else {
      exit.set(tangentPoint(nearEnd, farEnd, segmentLength, waveOrigin, nextRadius, nearDistanceSq));
    }
    return new AngleBounds(entry, exit, waveOrigin, nextTime);
  }

  // Point on the segment start-end that lies on the circle of the given radius around center.
  private static Point tangentPoint(Position start, Position end, double segmentLength, Position center, double radius, double distanceSquared) {
    double cosAngle = GeometryUtil.cosAngleAt(center, start, end);
    double distance = Math.sqrt(distanceSquared);
    double radiusSquared = GeometryUtil.square(radius);
    // Solves for the distance s from start along the segment with s = d·cosθ ± √(r² − d²·sin²θ),
    // where d is the distance from start to center. Dividing by segmentLength turns s into a
    // fraction t of the segment.
    double along = distance * cosAngle;
    double disc = Math.sqrt(radiusSquared - distanceSquared * (1.0D - GeometryUtil.square(cosAngle)));
    double t1 = (along + disc) / segmentLength;
    double t2 = (along - disc) / segmentLength;

    Point p1;
    // If one root falls outside 0..1 the other is returned, even when it is outside too. When both
    // lie on the segment, the choice is made by how closely each point's squared distance matches
    // r².
    if ((t1 < 0.0D) || (t1 > 1.0D)) {
      p1 = GeometryUtil.pointAlong(start, end, t2);
      return p1;
    }
    if ((t2 < 0.0D) || (t2 > 1.0D)) {
      p1 = GeometryUtil.pointAlong(start, end, t1);
      return p1;
    }
    p1 = GeometryUtil.pointAlong(start, end, t1);
    Point p2 = GeometryUtil.pointAlong(start, end, t2);
    double err1 = Math.abs(GeometryUtil.squaredDistance(p1, center) - radiusSquared);
    double err2 = Math.abs(GeometryUtil.squaredDistance(p2, center) - radiusSquared);
    // t1 is preferred when its error is under 1e-9, then t2, and otherwise whichever error is
    // smaller.
    return (err1 < 1.0E-09D) ? p1 : err2 < 1.0E-09D ? p2 : err1 < err2 ? p1 : p2;
  }

  /**
   * Returns 0..count-1 in the order a SortedIndexCursor yields them under comparator. Any slot the
   * cursor does not fill stays 0.
   */
  public static int[] sortedIndices(int count, IntComparator comparator) {
    IndexCursor cursor = new SortedIndexCursor(identity(count), comparator);
    int[] result = new int[count];
    int index = 0;
    while (!(cursor.isDone())) {
      result[(index++)] = cursor.index();
      cursor.advance();
    }
    return result;
  }

  public static int[] identity(int count) {
    int[] result = new int[count];
    for (int i = 0; i < count; i++) {
      result[i] = i;
    }
    return result;
  }

  public static boolean isEmpty(IndexCursor cursor) {
    return cursor.size() == 0;
  }

  public static boolean isEmpty(NearestHeap heap) {
    return heap.size() == 0;
  }

  public static NeighborSet kNearest(BinSearcher searcher, Object key, int k) {
    // At most k entries are taken, capped by the searcher's size, in the order and with the
    // distances that searcher.nearest's cursor reports. With k=0 the loop never runs.
    int resultSize = Math.min(k, searcher.size());
    NeighborSetBuilder builder = new NeighborSetBuilder(resultSize, (byte) 0);
    Cursor cursor = searcher.nearest(key);
    for (int i = 0; (cursor.hasNext()) && (i < resultSize); i++) {
      builder.add(cursor.value(), cursor.distance());
      cursor.advance();
    }
    return builder.build();
  }

  /**
   * As an IntSet the helper holds no ints.
   */
  @Override
  public final int size() {
    return 0;
  }

  @Override
  public final IntIterator iterator() {
    // To match size 0, the iterator reports no elements and nextInt throws NoSuchElementException.
    return new IntIterator() {
      @Override
      public boolean hasNext() {
        return false;
      }

      @Override
      public int nextInt() {
        throw new java.util.NoSuchElementException();
      }
    };
  }

  public static boolean isEmpty(IntSet set) {
    return set.size() == 0;
  }

  /**
   * A linear scan that returns at the first match, so the cost grows with the set's size.
   */
  public static boolean contains(IntSet set, int value) {
    for (IntIterator iterator = set.iterator(); iterator.hasNext();) {
      if (iterator.nextInt() == value)
        return true;
    }
    return false;
  }

  public static boolean containsAll(IntSet container, IntSet items) {
    // Returns true for empty items and stops at the first item that container.contains rejects.
    for (IntIterator iterator = items.iterator(); iterator.hasNext();) {
      if (!(container.contains(iterator.nextInt())))
        return false;
    }
    return true;
  }

  /**
   * The angle is multiplied by direction and then divided by the escape offset for the resulting
   * side. For example, angle -0.3 with direction -1 gives 0.3, and with positiveOffset 0.6 that
   * gives 0.5.
   */
  public static double angleToGuessFactor(double angle, PreciseMea escapeAngles, int direction) {
    double signedAngle = angle * direction;
    double offset = (signedAngle > 0.0D) ? escapeAngles.positiveOffset : escapeAngles.negativeOffset;
    return signedAngle / offset;
  }

  /**
   * Maps back the other way. Guess factor 0.5 with direction -1 and positiveOffset 0.6 gives -0.5
   * × 0.6 = -0.3.
   */
  public static double guessFactorToAngle(double guessFactor, PreciseMea escapeAngles, int direction) {
    double signedFactor = guessFactor * direction;
    // Unlike angleToGuessFactor, the choice here tests the sign of guessFactor, not guessFactor times direction.
    double offset = (guessFactor > 0.0D) ? escapeAngles.positiveOffset : escapeAngles.negativeOffset;
    return signedFactor * offset;
  }

  /**
   * Uses a fixed half-width of 18 on both sides of y=0; inputs are squared through square
   * before being compared.
   */
  public static double bearingLimit(double x, double y, double nearRadius, double farRadius, boolean inverted) {
    // The geometry uses circles of radius nearRadius and farRadius around (x, y), and a segment on
    // x=0 from y=-18 to 18. rSqTop is the squared distance from (x, y) to the top end of that
    // segment.
    double rSqTop = GeometryUtil.distanceSquared(0.0D, 18.0D, x, y);
    double r1Sq = GeometryUtil.square(nearRadius);
    // The near circle falls short of the top end. The result is NaN if it also misses the whole
    // segment; otherwise it is the half-chord √(r1² − d²), with its sign set by inverted XOR x>0.
    if (r1Sq < rSqTop) {
      double closeLimit = GeometryUtil.pointToSegmentSq(x, y, 0.0D, -18.0D, 0.0D, 18.0D);
      if (r1Sq <= closeLimit)
        return Double.NaN;
      double result = Math.sqrt(r1Sq - closeLimit);
      return ((inverted ^ x > 0.0D)) ? -result : result;
    }
    // If the far circle reaches past the bottom end the result is NaN. Otherwise y − √(r² − x²)
    // gives the lower point where a circle meets the line x=0.
    double rSqBottom = GeometryUtil.distanceSquared(0.0D, -18.0D, x, y);
    double r2Sq = GeometryUtil.square(farRadius);
    if (r2Sq > rSqBottom)
      return Double.NaN;
    // For example, with x=-30, y=40, near 50, far 60 and not inverted, this branch is skipped.
    // 3600 exceeds rSqTop 1384, so the result is 40 − √(3600−900), about -11.96.
    if ((inverted ^ x > 0.0D)) {
      if (r1Sq >= rSqBottom)
        return -18.0D;
      return y - Math.sqrt(r1Sq - GeometryUtil.square(x));
    }
    if (r2Sq <= rSqTop)
      return 18.0D;
    return y - Math.sqrt(r2Sq - GeometryUtil.square(x));
  }

  public static double travelHeading(double heading, double turn, double velocity) {
    double maxTurn = TurnLimit.maxTurnRate(velocity);
    // The turn is capped at the turn rate for the velocity while keeping its sign; for
    // example, turn -5 with a cap of 2 adds -2.
    double cappedTurn = Math.signum(turn) * Math.min(Math.abs(turn), maxTurn);
    return heading + cappedTurn;
  }

  /**
   * Returns the next velocity when heading toward a point distance away, with one tick's speed
   * change limited by Rules.ACCELERATION and Rules.DECELERATION inside reachAt.
   */
  public static double nextSpeed(double velocity, double distance, double maxVelocity) {
    // Zero distance has no sign to mirror, so it is handled directly.
    if (distance == 0.0D) {
      return reachAt(velocity, 0.0D);
    }
    double direction = Math.copySign(1.0D, distance);
    // Mirrors into positive distance and flips the sign back on return, so the result is odd in
    // velocity and distance together.
    velocity *= direction;
    distance *= direction;

    double result;
    // From distance 20 upward the limit stays at maxVelocity.
    if (distance >= 20.0D) {
      result = reachAt(velocity, maxVelocity);
    } else {
      // Picks the smallest n with n(n+1) >= distance, with a minimum of 1; for example, distance 7
      // gives n=3, because 3*4=12 >= 7 and 2*3=6 < 7.
      double n = Math.max(1.0D, Math.ceil((Math.sqrt(1.0D + 4.0D * distance) - 1.0D) * 0.5D));
      // Equals n(n-1); for n=3 that is 6, so distance 7 leaves 1 over, which spreads over n as 1/3.
      double brakingDistance = 2.0D * (0.5D * n * (n - 1.0D));

      // Below distance 20, maxVelocity is not applied and the target speed comes from distance
      // alone. For distance 7, n=3 gives 2·2 + 1/3, about 4.33.
      result = reachAt(velocity, 2.0D * (n - 1.0D) + (distance - brakingDistance) / n);
    }

    return direction * result;
  }

  private static double reachAt(double velocity, double limit) {
    if (velocity >= 0.0D) {
      // For velocity ≥ 0 the limit passes to clampedReach with bounds v − DECELERATION and v +
      // ACCELERATION. When moving the other way, the upper bound uses smoothStep(−v), so v=-1
      // allows up to -1 + 1.5 = 0.5.
      return GeometryUtil.clampedReach(velocity - Rules.DECELERATION, limit, velocity + Rules.ACCELERATION);
    }
    double step = smoothStep(-velocity);
    return GeometryUtil.clampedReach(velocity - Rules.ACCELERATION, limit, velocity + step);
  }

  private static double smoothStep(double speed) {
    // Blends linearly from 1 at speed 0 to 2 at speed 2 and stays at 2 beyond that; for
    // example, speed 1 gives 1.5.
    double t = speed / 2.0D;
    double decay = Math.min(1.0D, t);
    double growth = Math.max(0.0D, 1.0D - t);
    return 2.0D * decay + growth;
  }

  public static double maxDistanceSq(BattleField battlefield, Position source) {
    // Returns the largest squared distance from source to any corner. With no corners the result
    // is negative infinity.
    double maxSq = Double.NEGATIVE_INFINITY;

    for (Object cornerObject : battlefield.getCorners()) {
      Position corner = (Position) cornerObject;
      double distanceSq = GeometryUtil.squaredDistance(corner, source);

      maxSq = distanceSq > maxSq ? distanceSq : maxSq;
    }

    return maxSq;
  }

  /**
   * centerX and centerY serve as the half-width and half-height, which holds for a field whose
   * corner is at 0,0. Negative results mean source is within 18 of a wall. For example, on an
   * 800×600 field, (100,250) gives min(82, 232) = 82.
   */
  public static double distanceToWall(BattleField battlefield, Position source) {
    Position center = battlefield.getCenter();
    double centerX = center.x();
    double centerY = center.y();
    double deltaX = source.x() - centerX;
    double deltaY = source.y() - centerY;
    double marginX = centerX - 18.0D - Math.abs(deltaX);
    double marginY = centerY - 18.0D - Math.abs(deltaY);

    return Math.min(marginX, marginY);
  }

  /**
   * The heading picks which two walls lie ahead. Each margin to those walls, inset 18.1, is
   * divided by the absolute cosine between the heading and that axis, so the result is the travel
   * distance until the nearer wall. For example, heading 0 from the centre of 800×600 gives 281.9.
   */
  public static double wallDistance(BattleField battlefield, Position source, double heading) {
    double normalizedHeading = GeometryUtil.wrapAngle(heading);
    int multiplierX;
    int multiplierY;
    if (normalizedHeading < 1.5707963267948966D) {
      multiplierX = 1;
      multiplierY = 1;
    } else if (1.5707963267948966D <= normalizedHeading && normalizedHeading < Math.PI) {
      multiplierX = 1;
      multiplierY = -1;
    } else if (Math.PI <= normalizedHeading && normalizedHeading < 4.71238898038469D) {
      multiplierX = -1;
      multiplierY = -1;
    } else if (1.5707963267948966D <= normalizedHeading) {
      multiplierX = -1;
      multiplierY = 1;
    } else {
      // Any value that fails every range test, such as NaN, is logged and returns positive
      // infinity.
      Log.logger.warn("effHeading = {}", Double.valueOf(normalizedHeading));
      return Double.POSITIVE_INFINITY;
    }

    Position center = battlefield.getCenter();
    double centerX = center.x();
    double centerY = center.y();
    double sourceX = source.x();
    double sourceY = source.y();

    double marginX = centerX - 18.1D - multiplierX * (sourceX - centerX);
    double marginY = centerY - 18.1D - multiplierY * (sourceY - centerY);
    double safeDistanceX = marginX / Math.abs(GeometryUtil.cosine(normalizedHeading - 1.5707963267948966D));
    double safeDistanceY = marginY / Math.abs(GeometryUtil.cosine(normalizedHeading));

    return Math.min(safeDistanceX, safeDistanceY);
  }

  // Snaps a point inside a corner region onto the rounded corner arc of radius 140.
  public static boolean clampToField(BattleField battlefield, Point source) {
    double sourceX = source.x;
    double sourceY = source.y;
    Position center = battlefield.getCenter();
    double centerX = center.x();
    double centerY = center.y();
    double deltaX = sourceX - centerX;
    double deltaY = sourceY - centerY;

    // Both margins under 159 (140+19) mean source is in a corner square. The arc centre sits 159
    // inside each of that corner's walls, and the point moves only if it is more than 140 (√19600)
    // from that centre.
    double marginX = centerX - Math.abs(deltaX);
    double marginY = centerY - Math.abs(deltaY);
    if (!(marginX < 159.0D && marginY < 159.0D)) {
      return false;
    }
    int signDeltaX = GeometryUtil.signOf(deltaX);
    int signDeltaY = GeometryUtil.signOf(deltaY);
    double arcCenterX = signDeltaX * (centerX - 140.0D - 19.0D);
    double arcCenterY = signDeltaY * (centerY - 140.0D - 19.0D);
    double distanceSq = GeometryUtil.distanceSquared(arcCenterX, arcCenterY, deltaX, deltaY);
    if (!(distanceSq > 19600.0D)) {
      return false;
    }
    double angle = GeometryUtil.angleFromTo(arcCenterX, arcCenterY, deltaX, deltaY);
    // The source is rebuilt in absolute coordinates: field centre, plus the arc-centre offset,
    // plus 140 along the angle toward the original point. For example, (10,10) on 800×600 is 149√2
    // from the arc centre (159,159) and is pulled onto the arc.
    source.set(centerX, centerY);
    source.translate(arcCenterX, arcCenterY);
    source.addPolar(angle, 140.0D);
    return true;
  }

  public static void drawPoint(Painter painter, Position point) {
    // Draws a circle of radius 10 crossed by four rays of length 16 at headings 0, π/2, π and
    // 3π/2.
    painter.drawCircle(point, 10.0D);
    double north = 0.0D;
    painter.drawRay(point, north, 16.0D);
    double east = 1.5707963267948966D;
    painter.drawRay(point, east, 16.0D);
    double south = Math.PI;
    painter.drawRay(point, south, 16.0D);
    double west = 4.71238898038469D;
    painter.drawRay(point, west, 16.0D);
  }

  public static double sin(double x) {
    double a1 = 0.9999997070441565D;
    double a2 = -0.16666577219696163D;
    double a3 = 0.00833255814755188D;
    double a4 = -0.00019812576341780668D;
    double a5 = 2.7040521830779905E-06D;
    double a6 = -2.053428562897466E-08D;

    // An odd polynomial up to x¹¹, evaluated by Horner's rule in x² and multiplied by x once at
    // the end. Accuracy holds only for the range of x the caller keeps it in.
    double x2 = x * x;

    double sum = a6;
    sum = sum * x2 + a5;
    sum = sum * x2 + a4;
    sum = sum * x2 + a3;
    sum = sum * x2 + a2;
    sum = sum * x2 + a1;
    return x * sum;
  }

  /**
   * Even polynomial by Horner's rule; like sin it needs the caller to keep x in range.
   */
  public static double cos(double x) {
    double a1 = 0.9999994437395372D;
    double a2 = -0.49999558249906506D;
    double a3 = 0.04166103373540211D;
    double a4 = -0.0013862750706257368D;
    double a5 = 2.4253240138103304E-05D;
    double a6 = -2.2194178278635372E-07D;

    double x2 = x * x;

    double sum = a6;
    sum = sum * x2 + a5;
    sum = sum * x2 + a4;
    sum = sum * x2 + a3;
    sum = sum * x2 + a2;
    sum = sum * x2 + a1;
    return sum;
  }

  public static double atan(double x) {
    // shifted maps x from 0..1 onto -1..1, so the polynomial is centred on x = 0.5, where it
    // returns a1.
    double shifted = 2.0D * x - 1.0D;

    double a1 = 0.4636293924553237D;
    double a2 = 0.4000138106971263D;
    double a3 = -0.07967415556238665D;
    double a4 = -0.005583336318648474D;
    double a5 = 0.00876339565002228D;
    double a6 = -0.0017437679791576601D;

    double result = a6;
    result = shifted * result + a5;
    result = shifted * result + a4;
    result = shifted * result + a3;
    result = shifted * result + a2;
    result = shifted * result + a1;
    return result;
  }

  /** Same as {@link #fastAcos(double)}; GeometryUtil turns it into an arcsine. */
  public static double acos(double x) {
    return fastAcos(x);
  }

  public static double fastAcos(double x) {
    // Negative inputs use acos(−x) = π − acos(x), so the polynomial only ever sees x ≥ 0.
    if (x < 0.0D) {
      return Math.PI - fastAcos(-x);
    }
    double shifted = 2.0D * x - 1.0D;

    double a1 = 1.4809620368865533D;
    double a2 = -0.07601637538725013D;
    double a3 = 0.011010356780822997D;
    double a4 = -0.0021440432462575356D;
    double a5 = 0.0005314079997891241D;
    double a6 = -0.00013065526698626445D;

    double result = a6;
    result = shifted * result + a5;
    result = shifted * result + a4;
    result = shifted * result + a3;
    result = shifted * result + a2;
    result = shifted * result + a1;
    // The √(1 − x) factor makes the result 0 at x = 1. For x above 1 it is NaN.
    return Math.sqrt(1.0D - x) * result;
  }

  public static double normalizeRelative(double angle) {
    double positive = angle + Math.PI;
    // 0.15915… is 1/(2π), so the result lies in [−π, π). For example, angle 4 gives
    // floor(7.14/6.28) = 1 and a result of 4 − 6.283 = −2.283.
    return angle - 6.283185307179586D * Math.floor(positive * 0.15915494309189535D);
  }

}
