package app.resources;

/**
 * Values equal the hex in each name, for example 0x7f05001c = 2131034112 + 28 = 2131034140. An id
 * absent from the packaged resources fails at lookup.
 */
public abstract class ColorIds {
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
}
