/*
 * Callback for scans of non-teammate units, called after the record is updated.
 */
package targeting2;

public interface UnitScanListener
{
    void onUnitScanned(UnitScan evt);
}
