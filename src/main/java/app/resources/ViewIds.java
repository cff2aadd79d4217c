package app.resources;

/**
 * The value equals the name's hex: 0x7f080003 = 2131230720 + 3 = 2131230723.
 */
public abstract class ViewIds {
    public static int view_7f080003 = 2131230723;
}
