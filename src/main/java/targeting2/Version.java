/*
 * Builds the version text once at class load, adding the build mode only when it is not normal.
 */
package targeting2;

public final class Version
{
   public static final BuildMode mode = BuildMode.normal;
   public static final String version;

   static {
      String text = "0.011d.163";
      if(mode != BuildMode.normal) {
         text = text + '.' + mode;
      }

      version = text;
   }
}
