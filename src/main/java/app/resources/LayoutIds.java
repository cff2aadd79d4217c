/*
 * Gathers layout resource ids: one reassignable int literal, then final constants, each copied
 * from the R.layout field of the same name when the class initializes. Layout ids are also held in
 * StringIds, which has 26 constants that read R.layout, so a layout constant may be found in
 * either class.
 */
package app.resources;

public abstract class LayoutIds {
    /**
     * A literal not read from R and not final, so it is neither a constant expression nor
     * protected from reassignment.
     */
    public static int layout_7f0a0000 = 2131361792;

    /**
     * The constants are in ASCII name order. The all-capitals FRAGMENT_NO_WORKING_TIME_DAY comes
     * before every lowercase name, and camel-case names such as fragmentWifi come before
     * underscore names such as fragment_dealer_account. Keeping that order places a new entry
     * predictably.
     */
    public static final int FRAGMENT_NO_WORKING_TIME_DAY = com.elnerel.mission.R.layout.FRAGMENT_NO_WORKING_TIME_DAY;
    /**
     * circleButton here and StringIds.circleButtonPanel read different R.layout fields, so they
     * are separate layouts.
     */
    public static final int circleButton = com.elnerel.mission.R.layout.circleButton;
    public static final int detailPanel = com.elnerel.mission.R.layout.detailPanel;
    public static final int footballGpsBarrierHome = com.elnerel.mission.R.layout.footballGpsBarrierHome;
    public static final int footballGpsBoundary = com.elnerel.mission.R.layout.footballGpsBoundary;
    public static final int fragmentCellularInfo = com.elnerel.mission.R.layout.fragmentCellularInfo;
    public static final int fragmentFootballQuickReturnHome = com.elnerel.mission.R.layout.fragmentFootballQuickReturnHome;
    public static final int fragmentGeotrace = com.elnerel.mission.R.layout.fragmentGeotrace;
    public static final int fragmentGeotraceAccessory = com.elnerel.mission.R.layout.fragmentGeotraceAccessory;
    public static final int fragmentLocation = com.elnerel.mission.R.layout.fragmentLocation;
    public static final int fragmentManualSerialNumber = com.elnerel.mission.R.layout.fragmentManualSerialNumber;
    public static final int fragmentMowerName = com.elnerel.mission.R.layout.fragmentMowerName;
    public static final int fragmentMultiZoneDistance = com.elnerel.mission.R.layout.fragmentMultiZoneDistance;
    /**
     * fragmentMyLawnMapPreview lives here, while StringIds holds fragmentMyLawnSchedule and
     * fragmentMowerSettingsTimeZone, so related layouts are split across the two classes.
     */
    public static final int fragmentMyLawnMapPreview = com.elnerel.mission.R.layout.fragmentMyLawnMapPreview;
    public static final int fragmentScanSerialNumber = com.elnerel.mission.R.layout.fragmentScanSerialNumber;
    public static final int fragmentWifi = com.elnerel.mission.R.layout.fragmentWifi;
    public static final int fragment_dealer_account = com.elnerel.mission.R.layout.fragment_dealer_account;
    public static final int fragment_email_input = com.elnerel.mission.R.layout.fragment_email_input;
    public static final int fragment_height_adjustment = com.elnerel.mission.R.layout.fragment_height_adjustment;
    /**
     * fragment_otp_wait shares its otp_wait prefix with DrawableIds.otp_wait_illustration and the
     * three otp_wait string ids in StringIds.
     */
    public static final int fragment_otp_wait = com.elnerel.mission.R.layout.fragment_otp_wait;
    public static final int fragment_splash = com.elnerel.mission.R.layout.fragment_splash;
    public static final int fragment_too_many_requests = com.elnerel.mission.R.layout.fragment_too_many_requests;
    public static final int fragment_upgrade_required = com.elnerel.mission.R.layout.fragment_upgrade_required;
    public static final int fragment_web_view = com.elnerel.mission.R.layout.fragment_web_view;
    public static final int guidedPager = com.elnerel.mission.R.layout.guidedPager;
    public static final int imageButtonLabel = com.elnerel.mission.R.layout.imageButtonLabel;
    public static final int lawnHeader = com.elnerel.mission.R.layout.lawnHeader;
    public static final int listItem = com.elnerel.mission.R.layout.listItem;
    public static final int mapScreen = com.elnerel.mission.R.layout.mapScreen;
    public static final int radioGroup = com.elnerel.mission.R.layout.radioGroup;
    public static final int recyclerList = com.elnerel.mission.R.layout.recyclerList;
    public static final int roundButtonPanel = com.elnerel.mission.R.layout.roundButtonPanel;
    public static final int scheduleControlView = com.elnerel.mission.R.layout.scheduleControlView;
    public static final int scheduleItem = com.elnerel.mission.R.layout.scheduleItem;
    public static final int switchRow = com.elnerel.mission.R.layout.switchRow;
    public static final int timeSlotAdd = com.elnerel.mission.R.layout.timeSlotAdd;
    public static final int timeSlotHeader = com.elnerel.mission.R.layout.timeSlotHeader;
    public static final int timeSlotPlaceholder = com.elnerel.mission.R.layout.timeSlotPlaceholder;
    public static final int timeSlotRow = com.elnerel.mission.R.layout.timeSlotRow;
}
