package targeting2;

/**
 * Walks a {@link Distribution}'s entries in stored order. {@link #hasNext()} means a current
 * entry exists; {@link #index()} is its value (a guess factor) and {@link #weight()} its weight.
 */
public interface EntryCursor {
  boolean hasNext();

  double value();

  double weight();

  void advance();
}
