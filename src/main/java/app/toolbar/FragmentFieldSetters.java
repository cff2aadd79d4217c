/*
 * Static helpers that write the analytics logger, error dialog manager and navigator straight into
 * an ErrorHandlingFragment's fields.
 */
package app.toolbar;

import app.device.AnalyticsLogger;
import app.dialog.DialogManager;
import app.nav.MissionNavigator;

public abstract class FragmentFieldSetters {
    /**
     * Plain assignment with no check, so passing null clears the field and a second call
     * overwrites the first.
     */
    public static void setAnalytics(ErrorHandlingFragment errorHandlingFragment, AnalyticsLogger analyticsLogger) {
        errorHandlingFragment.analytics = analyticsLogger;
    }

    public static void setErrorDialogsManager(ErrorHandlingFragment errorHandlingFragment, DialogManager dialogManager) {
        errorHandlingFragment.errorDialogsManager = dialogManager;
    }

    public static void setNavigator(ErrorHandlingFragment errorHandlingFragment, MissionNavigator missionNavigator) {
        errorHandlingFragment.navigator = missionNavigator;
    }
}
