/*
 * Holds one reassignable dimension literal and one final constant copied from R.dimen.
 */
package app.resources;

public abstract class DimenIds {
    public static int dimen_7f06009f = 2131099807;

    public static final int DIMEN_cornerRadius = com.elnerel.mission.R.dimen.DIMEN_cornerRadius;
}
