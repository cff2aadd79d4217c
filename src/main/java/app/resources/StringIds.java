/*
 * Gathers resource ids under one class: a run of reassignable int literals not read from R, then
 * final constants copied from R when the class initializes. Despite the class name, those
 * constants are a mix: 23 read R.string and 26 read R.layout. A constant here is therefore not
 * always a string id.
 */
package app.resources;

/**
 * Abstract with only static members, so it is used as StringIds.name and never instantiated.
 */
public abstract class StringIds {
    /**
     * Non-final, so none of these is a constant expression. They cannot label a switch case or
     * fill an annotation element, and any code can reassign them for every later reader in the
     * process.
     */
    public static int string_7f0c006b = 2131492971;
    public static int string_7f0c00a8 = 2131493032;
    public static int string_7f0c006c = 2131492972;
    public static int string_7f0c00a9 = 2131493033;
    public static int string_7f0c006d = 2131492973;
    public static int string_7f0c00aa = 2131493034;
    public static int string_7f0c006e = 2131492974;
    public static int string_7f0c00ab = 2131493035;
    public static int string_7f0c006f = 2131492975;
    public static int string_7f0c00ac = 2131493036;
    public static int string_7f0c0071 = 2131492977;
    public static int string_7f0c00ae = 2131493038;
    public static int string_7f0c0072 = 2131492978;
    public static int string_7f0c00af = 2131493039;
    public static int string_7f0c0073 = 2131492979;
    public static int string_7f0c00b1 = 2131493041;
    public static int string_7f0c0074 = 2131492980;
    public static int string_7f0c00b2 = 2131493042;
    public static int string_7f0c0075 = 2131492981;
    public static int string_7f0c00b3 = 2131493043;
    public static int string_7f0c0076 = 2131492982;
    public static int string_7f0c00b4 = 2131493044;
    public static int string_7f0c0077 = 2131492983;
    public static int string_7f0c00b5 = 2131493045;
    public static int string_7f0c0078 = 2131492984;
    public static int string_7f0c00c9 = 2131493065;
    public static int string_7f0c0079 = 2131492985;
    public static int string_7f0c0106 = 2131493126;
    public static int string_7f0c007a = 2131492986;
    public static int string_7f0c0107 = 2131493127;
    public static int string_7f0c007b = 2131492987;
    public static int string_7f0c0108 = 2131493128;
    public static int string_7f0c007c = 2131492988;
    public static int string_7f0c0109 = 2131493129;
    public static int string_7f0c007d = 2131492989;
    public static int string_7f0c007e = 2131492990;
    public static int string_7f0c007f = 2131492991;
    public static int string_7f0c0080 = 2131492992;
    public static int string_7f0c0081 = 2131492993;
    public static int string_7f0c0082 = 2131492994;
    public static int string_7f0c0083 = 2131492995;
    public static int string_7f0c0084 = 2131492996;
    public static int string_7f0c0085 = 2131492997;
    public static int string_7f0c0086 = 2131492998;
    /**
     * Each initializer here is a literal that reads no other field, so reordering this run changes
     * no value.
     */
    public static int string_7f0c0050 = 2131492944;
    public static int string_7f0c0087 = 2131492999;
    public static int string_7f0c0051 = 2131492945;
    public static int string_7f0c0088 = 2131493000;
    public static int string_7f0c0052 = 2131492946;
    public static int string_7f0c0089 = 2131493001;
    public static int string_7f0c0053 = 2131492947;
    public static int string_7f0c008a = 2131493002;
    public static int string_7f0c0054 = 2131492948;
    public static int string_7f0c008b = 2131493003;
    public static int string_7f0c0055 = 2131492949;
    public static int string_7f0c008c = 2131493004;
    public static int string_7f0c0056 = 2131492950;
    public static int string_7f0c008d = 2131493005;
    public static int string_7f0c0057 = 2131492951;
    public static int string_7f0c008e = 2131493006;
    public static int string_7f0c0058 = 2131492952;
    public static int string_7f0c008f = 2131493007;
    public static int string_7f0c0059 = 2131492953;
    public static int string_7f0c0090 = 2131493008;
    public static int string_7f0c005a = 2131492954;
    public static int string_7f0c0091 = 2131493009;
    public static int string_7f0c005b = 2131492955;
    public static int string_7f0c0092 = 2131493010;
    public static int string_7f0c005c = 2131492956;
    public static int string_7f0c0093 = 2131493011;
    public static int string_7f0c005d = 2131492957;
    public static int string_7f0c0094 = 2131493012;
    public static int string_7f0c005e = 2131492958;
    public static int string_7f0c0095 = 2131493013;
    public static int string_7f0c005f = 2131492959;
    public static int string_7f0c0096 = 2131493014;
    public static int string_7f0c0060 = 2131492960;
    public static int string_7f0c0097 = 2131493015;
    public static int string_7f0c0061 = 2131492961;
    public static int string_7f0c0098 = 2131493016;
    public static int string_7f0c0062 = 2131492962;
    public static int string_7f0c00a0 = 2131493024;
    public static int string_7f0c0064 = 2131492964;
    public static int string_7f0c00a1 = 2131493025;
    public static int string_7f0c0065 = 2131492965;
    public static int string_7f0c00a2 = 2131493026;
    public static int string_7f0c0066 = 2131492966;
    public static int string_7f0c00a3 = 2131493027;
    public static int string_7f0c0067 = 2131492967;
    public static int string_7f0c00a5 = 2131493029;
    public static int string_7f0c0068 = 2131492968;
    public static int string_7f0c00a6 = 2131493030;
    public static int string_7f0c0069 = 2131492969;
    public static int string_7f0c00a7 = 2131493031;
    public static int string_7f0c006a = 2131492970;
    public static int string_7f0c001d = 2131492893;
    public static int string_7f0c001e = 2131492894;
    public static int string_7f0c0032 = 2131492914;
    public static int string_7f0c0033 = 2131492915;
    public static int string_7f0c0034 = 2131492916;
    public static int string_7f0c0035 = 2131492917;
    public static int string_7f0c0036 = 2131492918;
    public static int string_7f0c0037 = 2131492919;
    public static int string_7f0c0039 = 2131492921;
    public static int string_7f0c003b = 2131492923;
    public static int string_7f0c003c = 2131492924;
    public static int string_7f0c003e = 2131492926;
    public static int string_7f0c003f = 2131492927;
    public static int string_7f0c0040 = 2131492928;
    public static int string_7f0c0042 = 2131492930;
    public static int string_7f0c0043 = 2131492931;
    public static int string_7f0c0046 = 2131492934;
    public static int string_7f0c0047 = 2131492935;
    public static int string_7f0c0048 = 2131492936;
    public static int string_7f0c0049 = 2131492937;
    public static int string_7f0c004a = 2131492938;
    public static int string_7f0c004b = 2131492939;
    public static int string_7f0c004c = 2131492940;
    public static int string_7f0c004d = 2131492941;
    public static int string_7f0c004e = 2131492942;
    public static int string_7f0c004f = 2131492943;

    /**
     * The constants run in ASCII name order across both kinds. The nine all-capital string ids
     * come first, then layout ids and string ids interleave by name; for example, dialog is a
     * layout id and the next entry, email_input_title, is a string id.
     */
    public static final int DISCARD = com.elnerel.mission.R.string.DISCARD;
    public static final int EXCLUSION_OVERFLOW = com.elnerel.mission.R.string.EXCLUSION_OVERFLOW;
    public static final int EXCLUSION_OVERLAP = com.elnerel.mission.R.string.EXCLUSION_OVERLAP;
    public static final int IRRIGATION = com.elnerel.mission.R.string.IRRIGATION;
    public static final int MOWING = com.elnerel.mission.R.string.MOWING;
    public static final int OK = com.elnerel.mission.R.string.OK;
    public static final int PRECIPITATION = com.elnerel.mission.R.string.PRECIPITATION;
    public static final int SLOT_REPLACE = com.elnerel.mission.R.string.SLOT_REPLACE;
    public static final int TOGGLE_SLOT = com.elnerel.mission.R.string.TOGGLE_SLOT;
    /**
     * actionBar begins the R.layout entries, the same kind of id LayoutIds holds; the eight
     * entries from here through dialog are all layout ids.
     */
    public static final int actionBar = com.elnerel.mission.R.layout.actionBar;
    public static final int actionItem = com.elnerel.mission.R.layout.actionItem;
    public static final int actionRow = com.elnerel.mission.R.layout.actionRow;
    public static final int autoLockInfoSheet = com.elnerel.mission.R.layout.autoLockInfoSheet;
    public static final int cardItem = com.elnerel.mission.R.layout.cardItem;
    public static final int changeEmailLayout = com.elnerel.mission.R.layout.changeEmailLayout;
    public static final int circleButtonPanel = com.elnerel.mission.R.layout.circleButtonPanel;
    public static final int dialog = com.elnerel.mission.R.layout.dialog;
    /**
     * From email_input_title through error_validation, the seven constants read R.string.
     */
    public static final int email_input_title = com.elnerel.mission.R.string.email_input_title;
    public static final int email_not_registered_message = com.elnerel.mission.R.string.email_not_registered_message;
    public static final int error_authentication = com.elnerel.mission.R.string.error_authentication;
    public static final int error_connection = com.elnerel.mission.R.string.error_connection;
    public static final int error_unexpected = com.elnerel.mission.R.string.error_unexpected;
    public static final int error_validation = com.elnerel.mission.R.string.error_validation;
    /**
     * The nine fragment constants from here through fragment_multi_zone_percent read R.layout.
     */
    public static final int fragmentAccountLink = com.elnerel.mission.R.layout.fragmentAccountLink;
    public static final int fragmentConnected = com.elnerel.mission.R.layout.fragmentConnected;
    public static final int fragmentLock = com.elnerel.mission.R.layout.fragmentLock;
    public static final int fragmentMowerSettingsTimeZone = com.elnerel.mission.R.layout.fragmentMowerSettingsTimeZone;
    public static final int fragmentMyLawnSchedule = com.elnerel.mission.R.layout.fragmentMyLawnSchedule;
    public static final int fragment_accessory_digital_fence_status = com.elnerel.mission.R.layout.fragment_accessory_digital_fence_status;
    public static final int fragment_digital_fence_info = com.elnerel.mission.R.layout.fragment_digital_fence_info;
    public static final int fragment_football = com.elnerel.mission.R.layout.fragment_football;
    public static final int fragment_multi_zone_percent = com.elnerel.mission.R.layout.fragment_multi_zone_percent;
    public static final int invalid_email_message = com.elnerel.mission.R.string.invalid_email_message;
    public static final int itemHeader = com.elnerel.mission.R.layout.itemHeader;
    public static final int itemOptionSwitch = com.elnerel.mission.R.layout.itemOptionSwitch;
    public static final int itemRow = com.elnerel.mission.R.layout.itemRow;
    /**
     * lawnCenter and lawnRight read R.string, although their neighbours itemRow and linearItem
     * read R.layout.
     */
    public static final int lawnCenter = com.elnerel.mission.R.string.lawnCenter;
    public static final int lawnRight = com.elnerel.mission.R.string.lawnRight;
    public static final int linearItem = com.elnerel.mission.R.layout.linearItem;
    public static final int no_email_app_found = com.elnerel.mission.R.string.no_email_app_found;
    public static final int numberPickerPanel = com.elnerel.mission.R.layout.numberPickerPanel;
    /**
     * The three otp_wait constants are string ids, while LayoutIds.fragment_otp_wait and
     * DrawableIds.otp_wait_illustration hold the matching layout and drawable.
     */
    public static final int otp_wait_hint = com.elnerel.mission.R.string.otp_wait_hint;
    public static final int otp_wait_message = com.elnerel.mission.R.string.otp_wait_message;
    public static final int otp_wait_title = com.elnerel.mission.R.string.otp_wait_title;
    public static final int register = com.elnerel.mission.R.string.register;
    public static final int textOnly = com.elnerel.mission.R.layout.textOnly;
    /**
     * StringIds.toolbar is a layout id, while ColorIds.toolbar is a color id with the same simple
     * name.
     */
    public static final int toolbar = com.elnerel.mission.R.layout.toolbar;
    public static final int unitsOfMeasureLayout = com.elnerel.mission.R.layout.unitsOfMeasureLayout;
    public static final int wifiLockInfoSheet = com.elnerel.mission.R.layout.wifiLockInfoSheet;
}
