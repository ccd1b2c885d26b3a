/*
 * Collects estimators through chained add calls and builds a CompositeFactory over them, keeping
 * the order in which they were added.
 */
package targeting2;

import java.util.ArrayList;
import java.util.Collections;

public final class CompositeBuilder {

  private ArrayList items;

  public CompositeBuilder() {
    this.items = new ArrayList();
  }

  public final CompositeBuilder add(Estimator... values) {
    Collections.addAll(this.items, values);
    return this;
  }

  public final Estimator build() {
    return new CompositeFactory(DoubleSources.wrap(this.items));
  }

}
