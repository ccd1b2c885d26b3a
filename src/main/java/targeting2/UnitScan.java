/*
 * An immutable event pairing a unit with the scan state just applied.
 */
package targeting2;

public final class UnitScan
{
    public final Unit unit;
    public final ScanEvent state;
    
    public UnitScan(Unit unit, ScanEvent state)
    {
        this.unit = unit;
        this.state = state;
    }
}
