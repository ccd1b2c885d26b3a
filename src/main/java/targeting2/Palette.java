package targeting2;

import java.awt.Color;

/**
 * Holds a set of static color references. 
 */
public final class Palette
{
	/**
	 * Both flags are fixed once, when the class loads, from Version.mode.
	 */
	public static final boolean isMc2k6 = Version.mode == BuildMode.mc2k6, isMc2k7 = Version.mode == BuildMode.mc2k7;
	private static boolean useAltColor = isMc2k6 || isMc2k7;
	
	public static final boolean isTcrm = Version.mode == BuildMode.tcrm;
	private static boolean tcrmFlag = isTcrm;
	/** The default color. */
	private static Color defaultColor = Color.decode("#31004A"),
	/** The color used in the mc2k6 and mc2k7 modes. */
					altColor  = new Color(0, 26, 128),
	/** The color used in the tcrm mode. */
					tcrmColor = Color.decode("#5A000F");
	/** The color scheme for the current mode. */
	public static final ColorBox colorScheme = new ColorBox(useAltColor ? altColor : tcrmFlag ? 
tcrmColor : defaultColor);
}
