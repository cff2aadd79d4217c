/*
 * Holds integer identifiers for three style resources in mutable public static fields.
 */
package app.alerts;

public abstract class StyleIds {
   public static int style1 = 2131887306;
   public static int style2 = 2131887307;
   public static int style3 = 2131887308;
}
