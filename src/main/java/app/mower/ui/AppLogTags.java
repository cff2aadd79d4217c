/*
 * Holds a single public, non-final log tag string for shared use.
 */
package app.mower.ui;

public abstract class AppLogTags {
    public static String TAG = "R4.a";
}
