/*
 * Holds integer identifiers for four color resources in mutable public static fields.
 */
package app.alerts;

public abstract class ColorIds {
   public static int colorAccent = 2131034942;
   public static int colorPrimary = 2131034943;
   public static int colorSurface = 2131034946;
   public static int colorOnSurface = 2131034947;
}
