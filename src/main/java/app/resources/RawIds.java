/*
 * Holds two reassignable raw resource id literals that are not read from R.
 */
package app.resources;

public abstract class RawIds {
    public static int raw_7f100005 = 2131755013;
    public static int raw_7f10000e = 2131755022;
}
