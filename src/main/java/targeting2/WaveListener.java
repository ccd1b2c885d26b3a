package targeting2;

public interface WaveListener extends BusListener {
	/**
	 * Called once per scan with the derived enemy sample.
	 */
	void onSample(ScanEvent event, EnemyState sample);
}
