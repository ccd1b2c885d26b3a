/*
 * Makes the value that EntryRegistry stores for each newly reported fire.
 */
package targeting2;

public interface EntryFactory {
   Object create(FireInfo bullet);
}
