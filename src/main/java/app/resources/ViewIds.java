/*
 * Despite the class name, the two constants read R.font, so they hold font ids; the view_ field is
 * a reassignable literal.
 */
package app.resources;

public abstract class ViewIds {
    public static int view_7f080003 = 2131230723;

    public static final int inputFont = com.elnerel.mission.R.font.inputFont;
    public static final int viewLa = com.elnerel.mission.R.font.viewLa;
}
