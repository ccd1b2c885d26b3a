/*
 * The squared distance from one robot to its nearest other robot, and that robot; nearest is null
 * when there is none.
 */
package targeting2;

final class NearestEntry {
    double distance;
    Unit nearest;
}
