/*
 * Records app analytics events to Firebase Analytics: mower commands and settings changes with
 * their responses, account and API configuration actions, medium switches, logins and item
 * selections. The five nested enums map each action or error to the lowercase string sent as the
 * "command", "error" or "method" parameter. Every public method fills its parameters in a lambda
 * and hands it to the private logEvent. logEvent first asks the handler for the current
 * SessionManager and drops the event if that session is enabled; otherwise it logs the filled
 * bundle through the FirebaseAnalytics instance for the given context. Optional arguments passed
 * as null are left out of the bundle rather than sent empty.
 */
package app.device;

import kotlin.Unit;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import android.content.Context;

import app.mower2.SessionManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import mower.transport.CommunicationMedium;

import com.google.firebase.analytics.ParametersBuilder;

public final class AnalyticsLogger {

    /**
     * Source of the SessionManager that logEvent checks before each event; a null result from
     * getInstance lets the event through.
     */
    private final NotificationHandler manager;

    /**
     * Account and API settings actions, sent as the "command" parameter of the api_config event.
     */
    public enum ConfigCommand {
        AUTO_SCHEDULE("auto_schedule"),
        FIRMWARE_AUTO_UPGRADE("firmware_auto_upgrade"),
        FIRMWARE_UPGRADE("firmware_upgrade"),
        LAWN_SIZE("lawn_size"),
        RESET_BATTERY_COUNTER("reset_battery_counter"),
        RESET_BLADE_COUNTER("reset_blade_counter"),
        RESET_PASSWORD("reset_password"),
        UNPAIR("unpair"),
        UPDATE_CONSENTS("update_consents"),
        UPDATE_LOCATION("update_location"),
        UPDATE_NAME("update_name"),
        UPDATE_NOTIFICATIONS("update_notifications"),
        UPDATE_TIMEZONE("update_timezone"),
        UPDATE_USER_EMAIL("update_user_email"),
        UPDATE_USER_NAME("update_user_name"),
        UPDATE_USER_PASSWORD("update_user_password");

        private final String value;

        private static final EnumEntries<ConfigCommand> lookup = EnumEntriesKt.enumEntries(values());

        ConfigCommand(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Mower settings, sent as the "command" parameter of mower_config events and of their
     * mower_response events.
     */
    public enum MowerConfig {
        AUTO_LOCK("auto_lock"),
        DIGITAL_FENCE("digital_fence"),
        FAST_DOCKING("fast_docking"),
        GEOFENCE("geofence"),
        GPS_BOUNDARY("gps_boundary"),
        HEADLIGHT("headlight"),
        HEIGHT_ADJUST("height_adjust"),
        LOCK("lock"),
        MULTIPLE_CHARGING_STATIONS("multiple_charging_stations"),
        MULTIZONE("multizone"),
        PARTY_MODE("party_mode"),
        RAIN_DELAY("rain_delay"),
        SCHEDULE("schedule"),
        ULTRASONIC("ultrasonic"),
        VISION("vision");

        private final String value;

        private static final EnumEntries<MowerConfig> lookup = EnumEntriesKt.enumEntries(values());

        MowerConfig(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Mower actions, sent as the "command" parameter of mower_command events and of their
     * mower_response events.
     */
    public enum MowerCommand {
        EDGE_ROUTINE("edge_routine"),
        HOME("home"),
        SAFE_GO_HOME("safe_go_home"),
        ONE_TIME_SCHEDULER("one_time_scheduler"),
        PAUSE("pause"),
        PING("ping"),
        START("start"),
        TEAM_ACTION("team_action");

        private final String value;

        private static final EnumEntries<MowerCommand> lookup = EnumEntriesKt.enumEntries(values());

        MowerCommand(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    /**
     * Outcome sent as the "error" parameter of mower_response; NOT_ENOUGH_CHARGE is sent as
     * "charge", so the string does not follow the constant name.
     */
    public enum CommandError {
        MISMATCH("mismatch"),
        NONE("none"),
        NOT_ENOUGH_CHARGE("charge"),
        TIMEOUT("timeout");

        private final String value;

        private static final EnumEntries<CommandError> lookup = EnumEntriesKt.enumEntries(values());

        CommandError(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    public enum LoginMethod {
        AUTHORIZATION_FLOW("authorization_flow"),
        CREDENTIALS("credentials");

        private final String value;

        private static final EnumEntries<LoginMethod> lookup = EnumEntriesKt.enumEntries(values());

        LoginMethod(final String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }
    }

    public AnalyticsLogger(final NotificationHandler manager) {
        this.manager = manager;
    }

    /**
     * The prefix check is case-sensitive, and no event name used in this class starts with
     * "demo_", so while the session flag is set every public method here logs nothing.
     */
    private void logEvent(final Context context, final String event, final Function1<ParametersBuilder, Unit> filler) {
        // Events without the "demo_" prefix are dropped while the current session has its flag set.
        if (!StringsKt.startsWith(event, "demo_", false)) {
            final SessionManager instance = manager.getInstance();
            if (instance != null && instance.isEnabled()) return;
        }
        // The FirebaseAnalytics instance is looked up from the context on each call rather than
        // held in a field.
        final FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        final ParametersBuilder builder = new ParametersBuilder();
        // The filler must run before getBundle so the bundle holds its parameters; each lambda
        // returns Unit only to satisfy Function1.
        filler.invoke(builder);
        analytics.logEvent(event, builder.getBundle());
    }

    /**
     * Shared by the three response methods, so every response is logged under the single event
     * name mower_response and is told apart by its "command" string.
     */
    private void logResponse(final Context context, final String command, final String error, final String value) {
        logEvent(context, "mower_response", bundle -> {
            bundle.param("command", command);
            bundle.param("error", error);
            if (value != null) bundle.param("value", value);
            return Unit.INSTANCE;
        });
    }

    public void logMowerCommand(
        final Context context,
        final MowerCommand command,
        final Integer attempts,
        final String source,
        final String value
    ) {
        logEvent(context, "mower_command", bundle -> {
            bundle.param("command", command.getValue());
            // The count is sent as text, so 3 attempts becomes the parameter "3".
            if (attempts != null) bundle.param("attempts", attempts.toString());
            if (source != null) bundle.param("source", source);
            if (value != null) bundle.param("value", value);
            return Unit.INSTANCE;
        });
    }

    /**
     * For example, PAUSE with TIMEOUT and a null value logs mower_response with command "pause"
     * and error "timeout" and no value parameter.
     */
    public void logCommandResponse(final Context context, final MowerCommand command, final CommandError error, final String value) {
        logResponse(context, command.getValue(), error.getValue(), value);
    }

    public void logMowerConfig(
        final Context context,
        final MowerConfig command,
        final Integer attempts,
        final String value
    ) {
        logEvent(context, "mower_config", bundle -> {
            bundle.param("command", command.getValue());
            if (attempts != null) bundle.param("attempts", attempts.toString());
            if (value != null) bundle.param("value", value);
            return Unit.INSTANCE;
        });
    }

    public void logMowerConfigResponse(final Context context, final MowerConfig command, final CommandError error, final String value) {
        logResponse(context, command.getValue(), error.getValue(), value);
    }

    public void logErrorResponse(final Context context, final CommandError error, final String value) {
        // No specific command is given here, so the literal "command" fills the command parameter.
        logResponse(context, "command", error.getValue(), value);
    }

    /** Kotlin callers' form with no source or value. */
    public void logApiConfig(final Context context, final ConfigCommand command) {
        logApiConfig(context, command, null, null);
    }

    public void logApiConfig(
        final Context context,
        final ConfigCommand command,
        final String source,
        final String value
    ) {
        logEvent(context, "api_config", bundle -> {
            bundle.param("command", command.getValue());
            if (source != null) bundle.param("source", source);
            if (value != null) bundle.param("value", value);
            return Unit.INSTANCE;
        });
    }

    public void logMediumSwitch(final Context context, final CommunicationMedium medium) {
        logEvent(context, "medium_switch", bundle -> {
            // The parameter is whatever medium.name() returns, not a mapped lowercase value as
            // with the enums above.
            bundle.param("medium", medium.name());
            return Unit.INSTANCE;
        });
    }

    public void logLogin(final Context context, final LoginMethod method) {
        logEvent(context, "login", bundle -> {
            bundle.param("method", method.getValue());
            return Unit.INSTANCE;
        });
    }

    public void logSelectItem(final Context context, final String serialNumber) {
        logEvent(context, "select_item", bundle -> {
            // The serial number always goes into the "value" parameter; it is not checked for null
            // first.
            bundle.param("value", serialNumber);
            return Unit.INSTANCE;
        });
    }
}
