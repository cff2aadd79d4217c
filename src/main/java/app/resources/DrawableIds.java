/*
 * Gathers drawable resource ids in two forms. The first is a long run of public static int
 * literals that any code can reassign. The second is final constants, each copied from the
 * R.drawable field of the same name when the class initializes. Neither group reads the other, so
 * a change in one does not affect the other.
 */
package app.resources;

/**
 * Abstract, so it cannot be instantiated; every member is static and is read as DrawableIds.name.
 */
public abstract class DrawableIds {
    /**
     * Non-final, so a reference such as this one is not a constant expression: it cannot appear as
     * a switch case label or as an annotation element, and its value is read when the code runs.
     * Because the fields are public and static, a reassignment anywhere is seen by every later
     * reader in the process.
     */
    public static int drawable_7f070112 = 2131165458;
    public static int drawable_7f070164 = 2131165540;
    public static int drawable_7f070114 = 2131165460;
    public static int drawable_7f070165 = 2131165541;
    public static int drawable_7f070116 = 2131165462;
    public static int drawable_7f070166 = 2131165542;
    public static int drawable_7f07011b = 2131165467;
    public static int drawable_7f070173 = 2131165555;
    public static int drawable_7f070123 = 2131165475;
    public static int drawable_7f07017f = 2131165567;
    public static int drawable_7f070126 = 2131165478;
    public static int drawable_7f0701bf = 2131165631;
    public static int drawable_7f07012a = 2131165482;
    public static int drawable_7f0701c1 = 2131165633;
    public static int drawable_7f07012b = 2131165483;
    public static int drawable_7f0701c5 = 2131165637;
    public static int drawable_7f07012e = 2131165486;
    public static int drawable_7f07012f = 2131165487;
    public static int drawable_7f070130 = 2131165488;
    public static int drawable_7f070131 = 2131165489;
    public static int drawable_7f070132 = 2131165490;
    public static int drawable_7f070133 = 2131165491;
    public static int drawable_7f070137 = 2131165495;
    public static int drawable_7f070138 = 2131165496;
    public static int drawable_7f07013a = 2131165498;
    public static int drawable_7f07013b = 2131165499;
    public static int drawable_7f07013c = 2131165500;
    public static int drawable_7f07013e = 2131165502;
    public static int drawable_7f07013f = 2131165503;
    public static int drawable_7f070140 = 2131165504;
    public static int drawable_7f070141 = 2131165505;
    public static int drawable_7f070142 = 2131165506;
    public static int drawable_7f070143 = 2131165507;
    public static int drawable_7f070144 = 2131165508;
    /**
     * No initializer in this run reads another field, so the declaration order has no effect on
     * any value. Each value is written out here rather than read from R, so renumbered resources
     * leave these literals unchanged.
     */
    public static int drawable_7f07007c = 2131165308;
    public static int drawable_7f07007d = 2131165309;
    public static int drawable_7f07007e = 2131165310;
    public static int drawable_7f07007f = 2131165311;
    public static int drawable_7f070080 = 2131165312;
    public static int drawable_7f070081 = 2131165313;
    public static int drawable_7f070082 = 2131165314;
    public static int drawable_7f070083 = 2131165315;
    public static int drawable_7f070084 = 2131165316;
    public static int drawable_7f070085 = 2131165317;
    public static int drawable_7f070086 = 2131165318;
    public static int drawable_7f0700b3 = 2131165363;
    public static int drawable_7f0700b4 = 2131165364;
    public static int drawable_7f0700b7 = 2131165367;
    public static int drawable_7f0700b9 = 2131165369;
    public static int drawable_7f0700c6 = 2131165382;
    public static int drawable_7f0700c7 = 2131165383;
    public static int drawable_7f0700ce = 2131165390;
    public static int drawable_7f0700d6 = 2131165398;
    public static int drawable_7f0700d7 = 2131165399;
    public static int drawable_7f0700e2 = 2131165410;
    public static int drawable_7f0700e4 = 2131165412;
    public static int drawable_7f0700e6 = 2131165414;
    public static int drawable_7f0700e8 = 2131165416;
    public static int drawable_7f0700e9 = 2131165417;
    public static int drawable_7f0700ea = 2131165418;
    public static int drawable_7f070146 = 2131165510;
    public static int drawable_7f0700ec = 2131165420;
    public static int drawable_7f070147 = 2131165511;
    public static int drawable_7f0700ed = 2131165421;
    public static int drawable_7f070148 = 2131165512;
    public static int drawable_7f0700ee = 2131165422;
    public static int drawable_7f070149 = 2131165513;
    public static int drawable_7f0700ef = 2131165423;
    public static int drawable_7f07014a = 2131165514;
    public static int drawable_7f0700f0 = 2131165424;
    public static int drawable_7f07014b = 2131165515;
    public static int drawable_7f0700f1 = 2131165425;
    public static int drawable_7f07014c = 2131165516;
    public static int drawable_7f0700f2 = 2131165426;
    public static int drawable_7f07014d = 2131165517;
    public static int drawable_7f0700f3 = 2131165427;
    public static int drawable_7f07014f = 2131165519;
    public static int drawable_7f0700f4 = 2131165428;
    public static int drawable_7f070150 = 2131165520;
    public static int drawable_7f0700f5 = 2131165429;
    public static int drawable_7f070153 = 2131165523;
    public static int drawable_7f0700f7 = 2131165431;
    public static int drawable_7f070155 = 2131165525;
    public static int drawable_7f0700f8 = 2131165432;
    public static int drawable_7f070156 = 2131165526;
    public static int drawable_7f0700fa = 2131165434;
    public static int drawable_7f070157 = 2131165527;
    public static int drawable_7f0700fb = 2131165435;
    public static int drawable_7f070158 = 2131165528;
    public static int drawable_7f0700fd = 2131165437;
    public static int drawable_7f070159 = 2131165529;
    public static int drawable_7f070101 = 2131165441;
    public static int drawable_7f07015a = 2131165530;
    public static int drawable_7f070102 = 2131165442;
    public static int drawable_7f07015b = 2131165531;
    public static int drawable_7f070104 = 2131165444;
    public static int drawable_7f07015c = 2131165532;
    public static int drawable_7f070107 = 2131165447;
    public static int drawable_7f07015d = 2131165533;
    public static int drawable_7f070108 = 2131165448;
    public static int drawable_7f07015e = 2131165534;
    public static int drawable_7f070109 = 2131165449;
    public static int drawable_7f07015f = 2131165535;
    public static int drawable_7f07010a = 2131165450;
    public static int drawable_7f070160 = 2131165536;
    public static int drawable_7f07010b = 2131165451;
    public static int drawable_7f070161 = 2131165537;
    public static int drawable_7f07010d = 2131165453;
    public static int drawable_7f070162 = 2131165538;
    public static int drawable_7f070110 = 2131165456;
    public static int drawable_7f070163 = 2131165539;
    public static int drawable_7f070111 = 2131165457;

    /**
     * From here every constant is final, so assigning one elsewhere fails to compile. The list is
     * in ASCII name order, with capitals before underscores and underscores before lowercase:
     * icUnitsOfMeasure precedes ic_back, which precedes iccidHelpImage. Keeping that order places
     * a new entry predictably.
     */
    public static final int activeIcon = com.elnerel.mission.R.drawable.activeIcon;
    /**
     * backIcon and ic_back read two different R.drawable fields, so replacing the resource behind
     * one leaves the other unchanged.
     */
    public static final int backIcon = com.elnerel.mission.R.drawable.backIcon;
    public static final int bottom_sheet_background = com.elnerel.mission.R.drawable.bottom_sheet_background;
    public static final int cameraPermissionIcon = com.elnerel.mission.R.drawable.cameraPermissionIcon;
    public static final int drawableUP = com.elnerel.mission.R.drawable.drawableUP;
    public static final int drawerDefault = com.elnerel.mission.R.drawable.drawerDefault;
    /**
     * The six grass constants each read their own R.drawable field; none is derived from another.
     */
    public static final int grassAgrostisStolonifera = com.elnerel.mission.R.drawable.grassAgrostisStolonifera;
    public static final int grassFestucaArundinacea = com.elnerel.mission.R.drawable.grassFestucaArundinacea;
    public static final int grassFestucaRubra = com.elnerel.mission.R.drawable.grassFestucaRubra;
    public static final int grassLoliumPerenne = com.elnerel.mission.R.drawable.grassLoliumPerenne;
    public static final int grassMixedSpecies = com.elnerel.mission.R.drawable.grassMixedSpecies;
    public static final int grassPoaPratensis = com.elnerel.mission.R.drawable.grassPoaPratensis;
    public static final int helpDialogIcon = com.elnerel.mission.R.drawable.helpDialogIcon;
    public static final int icAccount = com.elnerel.mission.R.drawable.icAccount;
    public static final int icActivityLog = com.elnerel.mission.R.drawable.icActivityLog;
    public static final int icAddMower = com.elnerel.mission.R.drawable.icAddMower;
    public static final int icFootballField = com.elnerel.mission.R.drawable.icFootballField;
    public static final int icHome = com.elnerel.mission.R.drawable.icHome;
    public static final int icMissions = com.elnerel.mission.R.drawable.icMissions;
    public static final int icMyLawn = com.elnerel.mission.R.drawable.icMyLawn;
    public static final int icSettings = com.elnerel.mission.R.drawable.icSettings;
    public static final int icUnitsOfMeasure = com.elnerel.mission.R.drawable.icUnitsOfMeasure;
    public static final int ic_back = com.elnerel.mission.R.drawable.ic_back;
    public static final int ic_corner_carry = com.elnerel.mission.R.drawable.ic_corner_carry;
    public static final int ic_corner_drive = com.elnerel.mission.R.drawable.ic_corner_drive;
    public static final int ic_corner_marker = com.elnerel.mission.R.drawable.ic_corner_marker;
    public static final int iccidHelpImage = com.elnerel.mission.R.drawable.iccidHelpImage;
    public static final int iconGpsBarrier = com.elnerel.mission.R.drawable.iconGpsBarrier;
    public static final int iconGrassSpecie = com.elnerel.mission.R.drawable.iconGrassSpecie;
    public static final int iconIrrigation = com.elnerel.mission.R.drawable.iconIrrigation;
    public static final int iconLawnSize = com.elnerel.mission.R.drawable.iconLawnSize;
    public static final int iconMultiZone = com.elnerel.mission.R.drawable.iconMultiZone;
    public static final int iconMultipleCharging = com.elnerel.mission.R.drawable.iconMultipleCharging;
    public static final int iconNonWorkTime = com.elnerel.mission.R.drawable.iconNonWorkTime;
    public static final int iconNutrition = com.elnerel.mission.R.drawable.iconNutrition;
    public static final int iconQuickReturn = com.elnerel.mission.R.drawable.iconQuickReturn;
    public static final int iconRainDelay = com.elnerel.mission.R.drawable.iconRainDelay;
    public static final int iconSchedule = com.elnerel.mission.R.drawable.iconSchedule;
    /**
     * iconSelected and iconUnselected read separate R.drawable fields, as do activeIcon and
     * inactiveIcon, so each state's image is looked up on its own.
     */
    public static final int iconSelected = com.elnerel.mission.R.drawable.iconSelected;
    public static final int iconSoilType = com.elnerel.mission.R.drawable.iconSoilType;
    public static final int iconUnselected = com.elnerel.mission.R.drawable.iconUnselected;
    public static final int img_too_many_requests = com.elnerel.mission.R.drawable.img_too_many_requests;
    public static final int img_upgrade_required = com.elnerel.mission.R.drawable.img_upgrade_required;
    public static final int inactiveIcon = com.elnerel.mission.R.drawable.inactiveIcon;
    public static final int infoIcon = com.elnerel.mission.R.drawable.infoIcon;
    public static final int irrigator = com.elnerel.mission.R.drawable.irrigator;
    public static final int lawn = com.elnerel.mission.R.drawable.lawn;
    public static final int locationIcon = com.elnerel.mission.R.drawable.locationIcon;
    public static final int locationMarker = com.elnerel.mission.R.drawable.locationMarker;
    public static final int locationPermission = com.elnerel.mission.R.drawable.locationPermission;
    public static final int mapMarker = com.elnerel.mission.R.drawable.mapMarker;
    public static final int menuIcon = com.elnerel.mission.R.drawable.menuIcon;
    /**
     * The modelImage and modelPerspective constants come in matching suffixes, Kr100, Kr110, Kr112
     * and Kr133, four of each. Each reads its own R.drawable field, so adding a suffix to one set
     * does not add it to the other.
     */
    public static final int modelImageKr100 = com.elnerel.mission.R.drawable.modelImageKr100;
    public static final int modelImageKr110 = com.elnerel.mission.R.drawable.modelImageKr110;
    public static final int modelImageKr112 = com.elnerel.mission.R.drawable.modelImageKr112;
    public static final int modelImageKr133 = com.elnerel.mission.R.drawable.modelImageKr133;
    public static final int modelPerspectiveKr100 = com.elnerel.mission.R.drawable.modelPerspectiveKr100;
    public static final int modelPerspectiveKr110 = com.elnerel.mission.R.drawable.modelPerspectiveKr110;
    public static final int modelPerspectiveKr112 = com.elnerel.mission.R.drawable.modelPerspectiveKr112;
    public static final int modelPerspectiveKr133 = com.elnerel.mission.R.drawable.modelPerspectiveKr133;
    public static final int otp_wait_illustration = com.elnerel.mission.R.drawable.otp_wait_illustration;
    public static final int permissionIcon = com.elnerel.mission.R.drawable.permissionIcon;
    public static final int permission_dialog_image = com.elnerel.mission.R.drawable.permission_dialog_image;
    /**
     * The three soil constants read three separate R.drawable fields.
     */
    public static final int soilClay = com.elnerel.mission.R.drawable.soilClay;
    public static final int soilSand = com.elnerel.mission.R.drawable.soilSand;
    public static final int soilSilt = com.elnerel.mission.R.drawable.soilSilt;
    public static final int toolbar_bars = com.elnerel.mission.R.drawable.toolbar_bars;
}
