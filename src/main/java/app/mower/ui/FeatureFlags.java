/*
 * isEnabled always returns true; no state or condition is checked.
 */
package app.mower.ui;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
