package targeting2;

/**
 * An immutable weighted list of guess-factor entries in insertion order; equal values are
 * never merged.
 */
public interface Distribution {
  /**
   * Counts every entry, including equal values, since they are never merged.
   */
  int size();

  boolean isEmpty();

  /** A fresh cursor at the first entry. */
  EntryCursor entries();
}
