/*
 * Holds static styleable attribute arrays together with the integer positions used to pick single
 * entries out of them; each NAME_ATTR_n field is the index of an entry in the matching NAME_ATTRS
 * array.
 */
package app.ids;

/**
 * Styleable attribute arrays and the indices of their entries.
 */
public abstract class ResourceIds {
    public static int SHADOW_ATTR_2 = 2;
    /**
     * Fields declared without an initializer, such as this one, TEXT_ATTR_0, ICON_ATTR_0 and
     * SHADOW_ATTR_0, hold the default 0 and so index the first entry.
     */
    public static int ROOT_ATTR_0;
    public static int ROOT_ATTR_1 = 1;
    public static int ROOT_ATTR_2 = 2;
    public static int ROOT_ATTR_3 = 3;
    public static int ROOT_ATTR_4 = 4;
    public static int ROOT_ATTR_5 = 5;
    public static int ROOT_ATTR_6 = 6;
    public static int ROOT_ATTR_7 = 7;
    public static int ROOT_ATTR_8 = 8;
    public static int ROOT_ATTR_9 = 9;
    public static int ROOT_ATTR_10 = 10;
    public static int TEXT_ATTR_0;
    public static int TEXT_ATTR_1 = 1;
    public static int TEXT_ATTR_2 = 2;
    public static int TEXT_ATTR_3 = 3;
    public static int BUTTON_ATTR_1 = 1;
    public static int BUTTON_ATTR_2 = 2;
    public static int BUTTON_ATTR_3 = 3;
    public static int ICON_ATTR_0;
    public static int SHADOW_ATTR_0;
    public static int SHADOW_ATTR_1 = 1;

    /**
     * ROOT_ATTRS has eleven entries, matching indices 0 through 10 above.
     */
    public static int[] ROOT_ATTRS = {16842960, 2130903446, 2130903511, 2130903524, 2130903734, 2130904022, 2130904023,
            2130904024, 2130904025, 2130904026, 2130904072};
    public static int[] TEXT_ATTRS = {16842755, 16843245, 2130903106, 2130903975};
    public static int[] BUTTON_ATTRS = {16844014, 2130903042, 2130903904, 2130904426};
    public static int[] ICON_ATTRS = {2130904183};
    public static int[] SHADOW_ATTRS = {16842753, 16842960, 2130904078};
}
