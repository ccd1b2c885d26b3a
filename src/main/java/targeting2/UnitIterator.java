/*
 * Lazy filtering iterator over the tracker's units. It holds the next accepted unit ahead of time,
 * so hasNext only checks that unit and next returns it before looking further.
 */
package targeting2;

import java.util.Iterator;

final class UnitIterator implements Iterator
{   
    private Iterator source;
    private Unit next;
    private UnitIterable filter;
    
    UnitIterator(UnitIterable filter)
    {
        this.filter = filter;
        source  = filter.tracker.units.iterator();
        next = null;
        // Fills the look-ahead so hasNext is right before the first call to next.
        advance();
    }
    
    private void advance()
    {
        while (source.hasNext())
        {
            final Unit candidate = (Unit) source.next();
            if (filter.accepts(candidate))
            {
                next = candidate;
                return ;
            }
        }
        // Null marks the end; next called after that returns null and does not throw.
        next = null;
    }

    @Override
    public final boolean hasNext()
    {
        return next != null;
    }
    
    @Override
    public final Object next()
    {
        final Unit value = next;
        advance();
        return value;
    }
}
