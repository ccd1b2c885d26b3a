/*
 * Bus listener notified with each scan together with the EnemyState sample derived from it.
 */
package targeting2;

public interface SampleListener extends BusListener {
	void onSample(ScanEvent event, EnemyState sample);
}
