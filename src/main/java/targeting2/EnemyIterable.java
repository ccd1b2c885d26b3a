/*
 * Keeps scanned units that are not teammates; self is a teammate record, so it is left out too.
 */
package targeting2;

final class EnemyIterable extends UnitIterable
{
    EnemyIterable(TeamTracker tracker)
    {
        super(tracker);
    }
    
    // UnitIterator
    
    @Override
    protected final boolean accepts(final Unit unit)
    {
        return unit.isScanned() && !unit.isTeammate();
    }
}
