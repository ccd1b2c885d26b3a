package targeting2;

/**
 * Build-time mode; the lower-case name is appended to the version text outside normal mode.
 */
public enum BuildMode {
    /**
     * The constants are lower case, so name() gives the appended text as is.
     */
    normal, mc2k6, mc2k7, tcrm
}
