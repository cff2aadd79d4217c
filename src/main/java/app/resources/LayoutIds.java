package app.resources;

/**
 * The value equals the name's hex: 0x7f0a0000 = 2131361792, with a low part of zero.
 */
public abstract class LayoutIds {
    public static int layout_7f0a0000 = 2131361792;
}
