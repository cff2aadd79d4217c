/*
 * Holds styleable index values and arrays of integer attribute identifiers, all as mutable public
 * static fields.
 */
package app.alerts;

public abstract class StyleableIds {
   /**
    * Fields with no initializer, such as this one, styleableIndex4 and styleableIndex9, hold
    * Java's default 0. The indices therefore form runs that restart at zero: 0 to 3, then 0 to 4,
    * then 0.
    */
   public static int styleableIndex0;
   public static int styleableIndex1 = 1;
   public static int styleableIndex2 = 2;
   public static int styleableIndex3 = 3;
   public static int styleableIndex4;
   public static int styleableIndex5 = 1;
   public static int styleableIndex6 = 2;
   public static int styleableIndex7 = 3;
   public static int styleableIndex8 = 4;
   public static int styleableIndex9;
   /**
    * Each array lists its identifiers in ascending order. Entries can be shared: 16843173 appears
    * in both styleableArray2 and styleableArray8.
    */
   public static int[] styleableArray1 = new int[]{2130904056,2130904136};
   public static int[] styleableArray2 = new int[]{16843173,16843551,16844359,2130903093,2130903722};
   public static int[] styleableArray3 = new int[]{2130903597,2130903598,2130903599,2130903600,2130903601,2130903602,2130903603,2130903604};
   public static int[] styleableArray4 = new int[]{16844082,16844083,16844095,16844143,16844144,2130903595,2130903605,2130903606,2130903607,2130904415};
   public static int[] styleableArray5 = new int[]{16842755,16842960,16842961};
   public static int[] styleableArray6 = new int[]{16842755,16842961};
   public static int[] styleableArray7 = new int[]{16843165,16843166,16843169,16843170,16843171,16843172,16843265,16843275,16844048,16844049,16844050,16844051};
   public static int[] styleableArray8 = new int[]{16843173,16844052};
   public static int[] styleableArray9 = new int[]{2130904464,2130904465,2130904467,2130904470};
   public static int[] styleableArray10 = new int[]{2130904466,2130904468,2130904471,2130904472,2130904473};
   public static int[] styleableArray11 = new int[]{2130904469};
}
