/*
 * Filters the tracker's units to those currently scanned, including self and teammates.
 */
package targeting2;

final class VisibleIterable extends UnitIterable
{
    VisibleIterable(TeamTracker tracker)
    {
        super(tracker);
    }
    
    @Override
    protected final boolean accepts(final Unit unit)
    {
        return unit.isScanned();
    }
}
