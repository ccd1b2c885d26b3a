/*
 * Base for filtered views of the tracker's units; each iterator walks the current list again,
 * keeping only units the subclass accepts.
 */
package targeting2;

import java.util.Iterator;

abstract class UnitIterable implements Iterable
{
    final TeamTracker tracker;

    UnitIterable(TeamTracker tracker)
    {
        this.tracker = tracker;
    }

    @Override
    public Iterator iterator()
    {
        return new UnitIterator(this);
    }
    
    protected abstract boolean accepts(Unit unit);
}
