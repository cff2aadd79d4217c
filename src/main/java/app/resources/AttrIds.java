/*
 * Holds integer ids: reassignable int literals, then final constants copied from R.anim when the
 * class initializes.
 */
package app.resources;

public abstract class AttrIds {
    /**
     * These are not final, so they are not constant expressions: they cannot label a switch case,
     * and any code may reassign them.
     */
    public static int attr_7f01001d = 2130771997;
    public static int attr_7f01001e = 2130771998;
    public static int attr_7f010033 = 2130772019;
    public static int attr_7f010036 = 2130772022;
    public static int attr_7f010037 = 2130772023;
    public static int attr_7f010039 = 2130772025;
    public static int attr_7f01003a = 2130772026;
    public static int attr_7f01003b = 2130772027;

    /**
     * Despite the class name, these six read R.anim, so they hold animation ids; the slide set has
     * enter, exit, pop-enter and pop-exit entries.
     */
    public static final int fadeEnter = com.elnerel.mission.R.anim.fadeEnter;
    public static final int fadeExit = com.elnerel.mission.R.anim.fadeExit;
    public static final int slideEnter = com.elnerel.mission.R.anim.slideEnter;
    public static final int slideExit = com.elnerel.mission.R.anim.slideExit;
    public static final int slidePopEnter = com.elnerel.mission.R.anim.slidePopEnter;
    public static final int slidePopExit = com.elnerel.mission.R.anim.slidePopExit;
}
