/*
 * Holds integer identifiers for twelve views in mutable public static fields.
 */
package app.alerts;

public abstract class ViewIds {
   /**
    * The values are consecutive, each one above the previous, from view1 to view12.
    */
   public static int view1 = 2131297578;
   public static int view2 = 2131297579;
   public static int view3 = 2131297580;
   public static int view4 = 2131297581;
   public static int view5 = 2131297582;
   public static int view6 = 2131297583;
   public static int view7 = 2131297584;
   public static int view8 = 2131297585;
   public static int view9 = 2131297586;
   public static int view10 = 2131297587;
   public static int view11 = 2131297588;
   public static int view12 = 2131297589;
}
