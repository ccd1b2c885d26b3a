package targeting2;

/**
 * Every visible unit, this robot included.
 */
final class VisibleIterable extends UnitIterable
{
    VisibleIterable(TeamTracker tracker4)
    {
        super(tracker4);
    }
    
    @Override
    protected final boolean accepts(final Unit unit)
    {
        return unit.isScanned();
    }
}
