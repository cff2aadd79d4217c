/*
 * Declares an abstract Hilt component type that extends Hilt's FragmentComponent and also
 * implements a long list of injector and binder interfaces. These come from the overview,
 * activitylog, diagnostics, customtabs, football, training, charts, lawn, schedule, route, stats,
 * config, ui, mower, pairing, map and timezones packages. One component type therefore carries
 * every inject method those interfaces declare. DefaultViewModelFactories.FragmentEntryPoint lets
 * Hilt fetch the default ViewModel factory through this same component.
 */
package app.resources;

import app.overview.AlertInjector;
import app.overview.MowerInjector;
import app.overview.NetworkInjector;
import app.overview.ProfileInjector;
import app.overview.ScheduleInjector;
import app.overview.SettingsInjector;
import app.overview.ZoneInjector;
import app.activitylog.ActivityLogInjector;
import app.diagnostics.CalibrationInjector;
import app.diagnostics.ClockInjector;
import app.diagnostics.DiagnosticsInjector;
import app.diagnostics.HistoryInjector;
import app.diagnostics.ReportInjector;
import app.diagnostics.SensorInjector;
import app.diagnostics.TimerInjector;
import app.customtabs.EmailInputInjector;
import app.customtabs.OtpWaitInjector;
import app.customtabs.PasswordInputInjector;
import app.customtabs.WebViewAuthFragmentInjector;
import app.customtabs.WelcomeFragmentInjector;
import app.football.FootballInjector;
import app.football.FootballMultipleStationsInjector;
import app.training.BoundaryFragmentComponent;
import app.training.HomeFragmentComponent;
import app.training.MapFragmentComponent;
import app.training.PrepareFragmentComponent;
import app.training.TrainingFragmentComponent;
import app.charts.ChartInjector;
import app.charts.ExportInjector;
import app.lawn.list.LawnFragmentInjector;
import app.lawn.list.RainDelayFragmentInjector;
import app.schedule.ui.ExclusionsDayFragmentInjector;
import app.schedule.ui.ExclusionsFragmentInjector;
import app.schedule.ui.GrassFragmentInjector;
import app.schedule.ui.IrrigationFragmentInjector;
import app.schedule.ui.NutritionFragmentInjector;
import app.schedule.ui.SoilFragmentInjector;
import app.route.BoundaryInjector;
import app.route.PathInjector;
import app.route.ProgressInjector;
import app.route.RouteInjector;
import app.route.ScheduleDayInjector;
import app.schedule.ui2.ScheduleDayFragmentBinder;
import app.schedule.ui2.ScheduleFragmentBinder;
import app.stats.ReportFragmentInjector;
import app.stats.StatsInjector;
import app.config.ConfigInjector;
import app.config.SettingsListInjector;
import ui.DetailsFragmentInjectable;
import ui.InfoFragmentInjectable;
import ui.HeightAdjustmentFragmentInjectable;
import ui.HomeFragmentInjectable;
import ui.MowerFragmentInjectable;
import ui.LockFragmentInjectable;
import mower.ui.injection.CellularInfoFragmentMembersInjector;
import mower.ui.injection.CellularMapFragmentMembersInjector;
import mower.ui.injection.CellularSettingsFragmentMembersInjector;
import mower.ui.injection.CellularStatusFragmentMembersInjector;
import mower.ui.injection.DigitalFenceInfoFragmentMembersInjector;
import mower.ui.injection.DigitalFenceStatusFragmentMembersInjector;
import mower.ui.injection.LearnMoreFragmentMembersInjector;
import mower.ui.injection.RadioLinkInfoFragmentMembersInjector;
import mower.ui.injection.RadioLinkStatusFragmentMembersInjector;
import mower.ui.injection.UltrasonicStatusFragmentMembersInjector;
import app.mower.ui.LanlatorListBinder;
import pairing.BlePairingFragmentInjector;
import pairing.ChooseConnectionFragmentInjector;
import pairing.ConnectedFragmentInjector;
import pairing.MowerNameFragmentInjector;
import pairing.WifiFragmentInjector;
import pairing.WifiPairingFragmentInjector;
import app.map.FenceInjector;
import app.map.GeofenceInjector;
import app.map.MapInjector;
import app.map.MowerPathInjector;
import app.map.SessionInjector;
import app.map.TrailInjector;
import timezones.OffsetInjector;
import timezones.RegionInjector;
import timezones.TimezoneInjector;
import timezones.ZoneDisplayInjector;
import timezones.ZoneEditInjector;
import timezones.ZoneFormatInjector;
import timezones.ZoneListInjector;
import timezones.ZoneSearchInjector;
import timezones.ZoneSelectInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * With an empty body, every abstract method comes from the listed interfaces. Adding an injector
 * means adding both its interface here and its import above. Identical method signatures inherited
 * from several interfaces merge into one abstract method and compile. Two inherited methods with
 * the same name and parameter types but incompatible return types would not compile.
 */
public abstract class FullComponent implements SettingsInjector, MowerInjector, NetworkInjector, AlertInjector, ProfileInjector, ScheduleInjector, ZoneInjector,
        ActivityLogInjector, TimerInjector, SensorInjector, ReportInjector, ClockInjector, CalibrationInjector, DiagnosticsInjector, HistoryInjector,
        EmailInputInjector, OtpWaitInjector, PasswordInputInjector, WebViewAuthFragmentInjector, WelcomeFragmentInjector, FootballInjector, FootballMultipleStationsInjector,
        BoundaryFragmentComponent, HomeFragmentComponent, MapFragmentComponent, PrepareFragmentComponent, TrainingFragmentComponent, ChartInjector, ExportInjector,
        LawnFragmentInjector, RainDelayFragmentInjector, ExclusionsDayFragmentInjector, ExclusionsFragmentInjector, GrassFragmentInjector, IrrigationFragmentInjector,
        NutritionFragmentInjector, SoilFragmentInjector, BoundaryInjector, PathInjector, RouteInjector, ProgressInjector, ScheduleDayInjector, ScheduleDayFragmentBinder,
        ScheduleFragmentBinder, ReportFragmentInjector, StatsInjector, ConfigInjector, SettingsListInjector,
        HeightAdjustmentFragmentInjectable, MowerFragmentInjectable, DetailsFragmentInjectable, InfoFragmentInjectable, HomeFragmentInjectable, LockFragmentInjectable,
        CellularInfoFragmentMembersInjector, CellularMapFragmentMembersInjector, CellularSettingsFragmentMembersInjector, CellularStatusFragmentMembersInjector,
        DigitalFenceInfoFragmentMembersInjector, DigitalFenceStatusFragmentMembersInjector, LearnMoreFragmentMembersInjector, RadioLinkInfoFragmentMembersInjector,
        RadioLinkStatusFragmentMembersInjector, UltrasonicStatusFragmentMembersInjector, LanlatorListBinder, BlePairingFragmentInjector, ChooseConnectionFragmentInjector,
        ConnectedFragmentInjector, MowerNameFragmentInjector, WifiFragmentInjector, WifiPairingFragmentInjector, MapInjector, TrailInjector,
        GeofenceInjector, MowerPathInjector, SessionInjector, FenceInjector, ZoneListInjector, ZoneSelectInjector, ZoneFormatInjector,
        TimezoneInjector, ZoneDisplayInjector, OffsetInjector, RegionInjector, ZoneSearchInjector, ZoneEditInjector,
        FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
