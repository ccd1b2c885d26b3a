/*
 * Keeps scanned units other than this robot itself; teammates are included.
 */
package targeting2;

final class OthersIterable extends UnitIterable
{
    OthersIterable(TeamTracker tracker)
    {
        super(tracker);
    }
    
    @Override
    protected final boolean accepts(final Unit unit)
    {
        return unit.isScanned() && unit != tracker.self;
    }
}
