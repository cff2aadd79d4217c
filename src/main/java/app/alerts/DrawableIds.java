/*
 * Holds integer identifiers for two drawable resources in mutable public static fields.
 */
package app.alerts;

public abstract class DrawableIds {
   public static int drawable1 = 2131493130;
   public static int drawable2 = 2131493131;
}
