/*
 * Collects color resource ids: ten reassignable int literals, then ten final constants copied from
 * R.color when the class initializes.
 */
package app.resources;

public abstract class ColorIds {
    /**
     * These literals are not read from R, so regenerated resource ids leave them as they are;
     * being non-final, they cannot serve as switch case labels.
     */
    public static int color_7f05001c = 2131034140;
    public static int color_7f050024 = 2131034148;
    public static int color_7f050039 = 2131034169;
    public static int color_7f05003c = 2131034172;
    public static int color_7f05003d = 2131034173;
    public static int color_7f05007f = 2131034239;
    public static int color_7f050236 = 2131034678;
    public static int color_7f050316 = 2131034902;
    public static int color_7f050338 = 2131034936;
    public static int color_7f050339 = 2131034937;

    public static final int accent = com.elnerel.mission.R.color.accent;
    public static final int colorLc = com.elnerel.mission.R.color.colorLc;
    public static final int colorLd = com.elnerel.mission.R.color.colorLd;
    public static final int colorLg = com.elnerel.mission.R.color.colorLg;
    public static final int componentDefault = com.elnerel.mission.R.color.componentDefault;
    public static final int highlight = com.elnerel.mission.R.color.highlight;
    public static final int polygonFill = com.elnerel.mission.R.color.polygonFill;
    /**
     * ColorIds.toolbar is a color id, while StringIds.toolbar reads R.layout.toolbar, so qualify
     * the class when both are in scope.
     */
    public static final int toolbar = com.elnerel.mission.R.color.toolbar;
    public static final int toolbarDefault = com.elnerel.mission.R.color.toolbarDefault;
    public static final int toolbarSecondary = com.elnerel.mission.R.color.toolbarSecondary;
}
