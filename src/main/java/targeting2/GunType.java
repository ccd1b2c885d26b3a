/*
 * The two gun kinds; toString gives the short labels Main and AS.
 */
package targeting2;

enum GunType {
	MainGun("Main"), ASGun("AS");

	@Override
	public final String toString() {
		return label;
	}

	private final String label;

	private GunType(final String label) {
		this.label = label;
	}
}
