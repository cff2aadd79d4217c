/*
 * Builds the application's objects as a tree of components: Builder.build makes one SingletonC,
 * whose builders make ActivityRetainedC and ServiceC. ActivityRetainedC makes an ActivityC per
 * activity, and ActivityC makes a FragmentC per fragment and a ViewModelC per request. Each child
 * keeps the SingletonC it came from, so SingletonC's memoized providers hand the same storages,
 * handler and locator to every activity, screen, view model and service. ActivityC's own providers
 * give each activity a single navigator, drawer, toolbar and dialog manager set, which FragmentC
 * writes into screens. ViewModelC maps view model classes to constructor calls over SingletonC's
 * objects.
 */
package app.resources;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.callback.Resolver;
import app.customtabs.CustomTabsHelper;
import app.customtabs.WelcomeFragmentFieldInjector;
import app.device.AnalyticsLogger;
import app.device.CurrentMowerLocator;
import app.device.NotificationHandler;
import app.dialog.DialogManager;
import app.bootstrap.BootstrapTask;
import app.email.AuthViewModel;
import app.module.AppModule;
import app.nav.MissionNavigator;
import app.preferences.PreferenceStore;
import app.preferences.SharedPreferencesStorage;
import app.toolbar.FragmentFieldSetters;
import app.toolbar.MowerNotifications;
import app.toolbar.NavDrawerController;
import app.toolbar.ServiceBinder;
import app.toolbar.ToolbarBinder;

import com.elnerel.mission.App;
import com.elnerel.mission.core.platform.MessagingService;
import com.elnerel.mission.ui.BaseFragment;
import com.elnerel.mission.ui.MainActivity;
import com.elnerel.mission.ui.application.SplashFragment;
import com.elnerel.mission.ui.auth.WelcomeFragment;

import app.control.MoveCommands;
import app.control.OneTimeSchedulerViewModel;
import app.control.ScheduleViewModel;
import app.device.UnitPreferenceStore;
import app.fence.FenceViewModel;
import app.fence.ItemsViewModel;
import app.fence.LocationViewModel;
import app.fence.PagesViewModel;
import app.fence.SyncViewModel;
import app.mower.viewmodel.MediumViewModel;
import app.mower.viewmodel.StatusViewModel;
import com.elnerel.mission.ui.mower.HomeActionsFragment;
import com.elnerel.mission.ui.mower.HomeEnhancementsFragment;
import com.elnerel.mission.ui.mower.HomeFragment;
import ui.HomeActionsFragmentInjector;
import ui.HomeFragmentInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.Preconditions;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The component implementations that Dagger would generate for the application: one object per
 * scope (application, retained activity, activity, fragment, view model, service), each the
 * concrete subclass of its checked-in skeleton. Objects come from AppModule's provide functions;
 * scoped ones are built once per component, on first use.
 */
public final class AppComponent {
    /**
     * Private, and no code here calls it: AppComponent only groups the builder and the component
     * classes.
     */
    private AppComponent() {
    }

    /**
     * Each call returns a new, empty Builder; applicationModule must be set on it before build, or
     * build fails.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * DoubleCheck memoizes: the first get() runs the wrapped provider and later get() calls on the
     * same wrapper return that object, so a scope lasts as long as the component instance whose
     * field holds the wrapper.
     */
    private static <T> Provider<T> scoped(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    public static final class Builder {
        /**
         * Stays null until applicationModule(...) is called; build checks for that.
         */
        private ApplicationContextModule applicationModule;

        /**
         * A null module throws NullPointerException here, at once, rather than later in build;
         * returns this for chaining.
         */
        public Builder applicationModule(ApplicationContextModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * Without a module this throws IllegalStateException naming ApplicationContextModule. Each
         * call builds a new SingletonC, so two builds give two separate sets of application
         * objects.
         */
        public ViewComponent build() {
            Preconditions.checkState(applicationModule != null, "%s must be set", ApplicationContextModule.class.getCanonicalName());
            // The context taken from the module is the one every SingletonC provider that needs a
            // Context receives.
            return new SingletonC(ApplicationContextModule_ProvideContextFactory.provideContext(applicationModule));
        }
    }

    /** The application's component: objects that live as long as the process. */
    static final class SingletonC extends ViewComponent {
        /**
         * A plain AppModule owned by this component; the providers below call its provide
         * functions when they first run.
         */
        final AppModule module = new AppModule();
        /**
         * What module.provideContext returns for the builder's context; the GpsLocator and
         * IccidChecker objects made across the components are built over it.
         */
        final Context context;
        /**
         * Each provider field below wraps its lambda with scoped, so its object is built on the
         * first get(), from whichever component asks first, and reused for the life of this
         * SingletonC.
         */
        final Provider<SharedPreferencesStorage> configStorage;
        /**
         * A second PreferenceStore, apart from configStorage; the NotificationHandler, the
         * CurrentMowerLocator and each CurrentHeadRepository get this one.
         */
        final Provider<PreferenceStore> cacheStorage;
        /**
         * Its first get() also builds configStorage and cacheStorage, which its lambda reads.
         */
        final Provider<NotificationHandler> notificationHandler;
        /**
         * Read by many view models in ViewModelC and by the drawer, MainActivity and the splash
         * screen.
         */
        final Provider<CurrentMowerLocator> mowerLocator;
        /**
         * Reaches MainActivity and, through injectErrorHandlingFragment, every screen FragmentC
         * injects.
         */
        final Provider<AnalyticsLogger> analytics;
        final Provider<MowerNotifications> notifications;
        /**
         * Read only by AuthViewModel and BootstrapTask.
         */
        final Provider<Resolver> tokenProvider;
        final Provider<UnitPreferenceStore> unitPreferences;

        /**
         * Only wrappers are made here; nothing is built until a get(). The lambdas read sibling
         * fields at call time, after the constructor has finished, so their order here need not
         * follow the dependencies.
         */
        SingletonC(Context context) {
            this.context = module.provideContext(context);
            configStorage = scoped(() -> module.provideConfigStorage(this.context));
            cacheStorage = scoped(() -> module.provideCacheStorage(this.context));
            // Server and client config, app info and device info come from module calls made
            // inside the lambda, so they are made once, when the handler is first built, and are
            // not kept as providers of their own.
            notificationHandler = scoped(() -> module.provideManager(this.context, module.provideServerConfig(),
                    module.provideClientConfig(), module.provideAppInfo(), module.provideDeviceInfo(this.context),
                    configStorage.get(), cacheStorage.get()));
            // Example: the first mowerLocator.get() calls notificationHandler.get(), which builds
            // configStorage and cacheStorage and then the handler; cacheStorage.get() here then
            // returns the instance just built.
            mowerLocator = scoped(() -> module.provideRepository(notificationHandler.get(), cacheStorage.get()));
            // The analytics logger comes from provideWeedHelper over the shared handler.
            analytics = scoped(() -> module.provideWeedHelper(notificationHandler.get()));
            // Built directly over the application context and the shared handler; ServiceC, the
            // splash screen and the home screen all receive this same instance.
            notifications = scoped(() -> new MowerNotifications(this.context, notificationHandler.get()));
            // Needs nothing else, so getting it builds no other object.
            tokenProvider = scoped(module::provideTokenProvider);
            // Built over configStorage, so the unit preferences and the rest of the configuration
            // read and write the same storage object.
            unitPreferences = scoped(() -> new UnitPreferenceStore(configStorage.get()));
        }

        @Override
        public void inject(App app) {
            // Getting the handler here builds it, and both storages with it, as soon as the App is
            // injected rather than when a screen first needs it.
            AppBinder.attach(app, notificationHandler.get());
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // No binding overrides Hilt's default for the fragment getContext fix.
            return Collections.emptySet();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // The SavedStateHandleHolder is accepted and dropped; each build gives a new
            // ActivityRetainedC over this SingletonC.
            return new ActivityRetainedComponentBuilder() {
                @Override
                public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
                    return this;
                }

                @Override
                public ActivityRetainedC build() {
                    return new ActivityRetainedC(SingletonC.this);
                }
            };
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // The Service is not kept: a ServiceC is the same whatever service asked for it.
            return new ServiceComponentBuilder() {
                @Override
                public ServiceComponentBuilder service(Service service) {
                    return this;
                }

                @Override
                public ServiceC build() {
                    return new ServiceC(SingletonC.this);
                }
            };
        }
    }

    /** Lives across an activity's configuration changes; builds the activity components. */
    static final class ActivityRetainedC extends ActivityComponent {
        /**
         * The child components hold this same SingletonC reference rather than copies of its
         * providers.
         */
        final SingletonC singletonC;
        /**
         * Created with the component and returned as-is by getActivityRetainedLifecycle on every
         * call.
         */
        final RetainedLifecycleImpl lifecycle = new RetainedLifecycleImpl();

        ActivityRetainedC(SingletonC singletonC) {
            // Keeps the SingletonC so the activity components it builds share it.
            this.singletonC = singletonC;
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // activity(...) must be called before build, and null is rejected with
            // NullPointerException. Each build gives a fresh ActivityC, whose activity-scoped
            // objects are new.
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = Preconditions.checkNotNull(activity);
                    return this;
                }

                @Override
                public ActivityC build() {
                    return new ActivityC(singletonC, activity);
                }
            };
        }
    }

    /** One per activity instance: the navigator, drawer, toolbar and dialog managers. */
    static final class ActivityC extends ServiceComponent {
        /**
         * Activity-scoped providers: each ActivityC builds its own navigator, drawer, toolbar and
         * dialog managers once, while the SingletonC objects are shared across activities.
         */
        final SingletonC singletonC;
        final Activity activity;
        /**
         * One MissionNavigator over the activity, shared by the drawer, MainActivity and every
         * screen's common fields.
         */
        final Provider<MissionNavigator> navigator;
        final Provider<NavDrawerController> drawer;
        final Provider<ToolbarBinder> toolbar;
        /**
         * Two distinct DialogManager objects for the same activity: the fragments and
         * MainActivity.dialogManager get dialogManager, and only MainActivity.errorDialogManager
         * gets mainDialogManager.
         */
        final Provider<DialogManager> dialogManager;
        final Provider<DialogManager> mainDialogManager;

        /**
         * Example: the first toolbar.get() calls drawer.get(), which builds the navigator and
         * reads configStorage and mowerLocator from SingletonC; the ToolbarBinder then wraps that
         * drawer, and later calls return the same three objects.
         */
        ActivityC(SingletonC singletonC, Activity activity) {
            this.singletonC = singletonC;
            this.activity = activity;
            navigator = scoped(() -> new MissionNavigator(activity));
            drawer = scoped(() -> new NavDrawerController(activity, singletonC.configStorage.get(), singletonC.mowerLocator.get(), navigator.get()));
            toolbar = scoped(() -> new ToolbarBinder(activity, drawer.get()));
            dialogManager = scoped(() -> new DialogManager(activity));
            mainDialogManager = scoped(() -> new DialogManager(activity));
        }

        /**
         * Sets each injected field of MainActivity; lanlator and analytics are application-wide,
         * the other five belong to this activity.
         */
        @Override
        public void inject(MainActivity mainActivity) {
            mainActivity.lanlator = singletonC.mowerLocator.get();
            mainActivity.toolbarManager = toolbar.get();
            mainActivity.drawerManager = drawer.get();
            mainActivity.dialogManager = dialogManager.get();
            mainActivity.navigator = navigator.get();
            mainActivity.analytics = singletonC.analytics.get();
            mainActivity.errorDialogManager = mainDialogManager.get();
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // A new factory-factory on each call, over the view model keys and a new view model
            // component builder.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), getViewModelComponentBuilder());
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Rebuilt on each call from the keys of the view model map.
            return ViewModelC.keys();
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // SavedStateHandle and ViewModelLifecycle are accepted and dropped, and no constructor
            // in the view model map takes either; build gives a ViewModelC over the shared
            // SingletonC only.
            return new ViewModelComponentBuilder() {
                @Override
                public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                    return this;
                }

                @Override
                public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
                    return this;
                }

                @Override
                public ViewModelC build() {
                    return new ViewModelC(singletonC);
                }
            };
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // fragment(...) must come before build; each FragmentC gets this ActivityC, so the
            // fragments of one activity share its toolbar, dialog manager and navigator.
            return new FragmentComponentBuilder() {
                private Fragment fragment;

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    this.fragment = Preconditions.checkNotNull(fragment);
                    return this;
                }

                @Override
                public FragmentC build() {
                    // Passes ActivityC.this so the fragment component reads this activity's
                    // providers.
                    return new FragmentC(ActivityC.this, fragment);
                }
            };
        }
    }

    /**
     * One per fragment instance. It joins FullComponent once every screen it lists is built; until
     * then it implements the injectors of the screens in the build.
     */
    static final class FragmentC implements com.elnerel.mission.ui.BaseFragmentInjector, app.customtabs.WelcomeFragmentInjector,
            app.schedule.ui2.ScheduleFragmentBinder, app.schedule.ui2.ScheduleDayFragmentBinder,
            app.customtabs.EmailInputInjector, app.customtabs.PasswordInputInjector, app.customtabs.OtpWaitInjector, app.customtabs.WebViewAuthFragmentInjector,
            ui.HomeFragmentInjectable, ui.HomeActionsFragmentInjectable, ui.HomeEnhancementsFragmentInjectable,
            mower.ui.injection.DigitalFenceInfoFragmentMembersInjector, ui.HeightAdjustmentFragmentInjectable, ui.LockFragmentInjectable,
            mower.ui.injection.UltrasonicStatusFragmentMembersInjector, mower.ui.injection.CellularMapFragmentMembersInjector,
            mower.ui.injection.CellularInfoFragmentMembersInjector, mower.ui.injection.CellularSettingsFragmentMembersInjector,
            mower.ui.injection.CellularStatusFragmentMembersInjector, mower.ui.injection.DigitalFenceStatusFragmentMembersInjector,
            app.lawn.list.RainDelayFragmentInjector, app.lawn.list.LawnFragmentInjector, app.lawnsize.ManualFragmentBinder, app.lawnsize.LawnSizeFragmentBinder, util.CalculatorFragmentInjectable, util.PreviewFragmentInjectable, app.multizone.MowerState,
            app.multizone.MultiZonePresenceFragmentBinder, app.multizone.MultiZoneMarkFragmentBinder, app.multizone.MultiZoneDistanceFragmentBinder, app.multizone.MultiZonePercentFragmentBinder,
            app.schedule.ui.ExclusionsFragmentInjector, app.schedule.ui.ExclusionsDayFragmentInjector, app.schedule.ui.GrassFragmentInjector,
            app.schedule.ui.IrrigationFragmentInjector, app.schedule.ui.SoilFragmentInjector, app.schedule.ui.NutritionFragmentInjector,
            pairing.ChooseConnectionFragmentInjector, pairing.BlePairingFragmentInjector, pairing.MowerNameFragmentInjector,
            pairing.ConnectedFragmentInjector, pairing.WifiFragmentInjector, pairing.WifiPairingFragmentInjector,
            features.FootballInjector, features.FootballMultipleStationsInjector,
            boundary.BoundaryFragmentComponent, boundary.HomeFragmentComponent, boundary.MapFragmentComponent,
            boundary.PrepareFragmentComponent, boundary.TrainingFragmentComponent, features.FastDockingInjector,
            ui.AnalyticsFragmentInjectable, app.mower.ui.LanlatorListBinder,
            dagger.hilt.android.components.FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {
        final SingletonC singletonC;
        final ActivityC activityC;
        // The fragment given to the builder; the CustomTabsHelper objects of the sign-in screens
        // are built over it.
        final Fragment fragment;

        FragmentC(ActivityC activityC, Fragment fragment) {
            // Taken from the activity component, so the fragment sees the same application objects
            // as its activity.
            this.singletonC = activityC.singletonC;
            this.activityC = activityC;
            this.fragment = fragment;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Fragments use their activity's view model factory.
            return activityC.getHiltInternalFactoryFactory();
        }

        // Sets the three fields common to all screens: analytics, the activity's shared
        // DialogManager as error dialogs, and the navigator. Each injection path of FragmentC
        // calls it exactly once.
        private void injectErrorHandlingFragment(app.toolbar.ErrorHandlingFragment instance) {
            FragmentFieldSetters.setAnalytics(instance, singletonC.analytics.get());
            FragmentFieldSetters.setErrorDialogsManager(instance, activityC.dialogManager.get());
            FragmentFieldSetters.setNavigator(instance, activityC.navigator.get());
        }

        // Dispatches on the runtime type: lawn, mower and pairing screens, then SplashFragment,
        // then account and application screens. Each helper returns true once it has handled the
        // screen, which stops the chain; a BaseFragment matching none of them gets only the common
        // fields.
        @Override
        public void inject(BaseFragment instance) {
            // The lawn check runs first: IrrigationFragment, SoilFragment and NutritionFragment go
            // to their typed injectInto overloads before any other group is tried.
            if (injectLawnScreen(instance)) return;
            if (injectMowerScreen(instance)) return;
            if (injectPairingScreen(instance)) return;
            // SplashFragment is tested before the account and application groups, so they never
            // see it.
            if (instance instanceof SplashFragment) {
                injectSplashFragment((SplashFragment) instance);
            } else if (!injectAccountScreen(instance) && !injectApplicationScreen(instance)) {
                injectErrorHandlingFragment(instance);
            }
        }

        /** The account screens' fields; false for any other screen. */
        private boolean injectAccountScreen(BaseFragment instance) {
            // Both are fetched before the type checks, so these activity objects are built even
            // when the screen turns out not to be an account screen.
            DialogManager dialogs = activityC.dialogManager.get();
            ToolbarBinder toolbar = activityC.toolbar.get();
            if (instance instanceof com.elnerel.mission.ui.account.AccountFragment) {
                ((com.elnerel.mission.ui.account.AccountFragment) instance).dialogManager = dialogs;
                ((com.elnerel.mission.ui.account.AccountFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.account.ChangeEmailFragment) {
                ((com.elnerel.mission.ui.account.ChangeEmailFragment) instance).dialogManager = dialogs;
                ((com.elnerel.mission.ui.account.ChangeEmailFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.account.ChangeNameFragment) {
                ((com.elnerel.mission.ui.account.ChangeNameFragment) instance).dialogManager = dialogs;
                ((com.elnerel.mission.ui.account.ChangeNameFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.account.ChangePasswordFragment) {
                ((com.elnerel.mission.ui.account.ChangePasswordFragment) instance).dialogManager = dialogs;
                ((com.elnerel.mission.ui.account.ChangePasswordFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.account.ConsentsFragment) {
                ((com.elnerel.mission.ui.account.ConsentsFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.account.DealerAccountFragment) {
                ((com.elnerel.mission.ui.account.DealerAccountFragment) instance).dialogManager = dialogs;
                ((com.elnerel.mission.ui.account.DealerAccountFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.account.DeleteAccountFragment) {
                ((com.elnerel.mission.ui.account.DeleteAccountFragment) instance).dialogManager = dialogs;
                ((com.elnerel.mission.ui.account.DeleteAccountFragment) instance).toolbarManager = toolbar;
            } else {
                // No field has been set on this path, so the caller can try the next group.
                return false;
            }
            // The common fields go after the screen's own; the seven account types share this
            // tail.
            injectErrorHandlingFragment(instance);
            return true;
        }

        /** The terms of use, privacy policy, about and app settings screens' fields; false for any other screen. */
        private boolean injectApplicationScreen(BaseFragment instance) {
            // Only the toolbar is fetched up front; the dialog manager is fetched inside the
            // branches that set it, and MowerSettingsLocationFragment gets a GpsLocator that is
            // new on each injection.
            ToolbarBinder toolbar = activityC.toolbar.get();
            if (instance instanceof com.elnerel.mission.ui.application.TermsOfUseFragment) {
                ((com.elnerel.mission.ui.application.TermsOfUseFragment) instance).dialogManager = activityC.dialogManager.get();
                ((com.elnerel.mission.ui.application.TermsOfUseFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.application.PrivacyPolicyFragment) {
                ((com.elnerel.mission.ui.application.PrivacyPolicyFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.application.AboutFragment) {
                ((com.elnerel.mission.ui.application.AboutFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.settings.UnitsOfMeasureFragment) {
                ((com.elnerel.mission.ui.settings.UnitsOfMeasureFragment) instance).preferences = singletonC.unitPreferences.get();
                ((com.elnerel.mission.ui.settings.UnitsOfMeasureFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.settings.SettingsFragment) {
                ((com.elnerel.mission.ui.settings.SettingsFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.settings.MowerSettingsDeviceInfoFragment) {
                ((com.elnerel.mission.ui.settings.MowerSettingsDeviceInfoFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.settings.MowerSettingsTimeZoneFragment) {
                ((com.elnerel.mission.ui.settings.MowerSettingsTimeZoneFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.settings.MowerSettingsNameFragment) {
                ((com.elnerel.mission.ui.settings.MowerSettingsNameFragment) instance).dialogManager = activityC.dialogManager.get();
                ((com.elnerel.mission.ui.settings.MowerSettingsNameFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.settings.MowerSettingsNotificationFragment) {
                ((com.elnerel.mission.ui.settings.MowerSettingsNotificationFragment) instance).dialogManager = activityC.dialogManager.get();
                ((com.elnerel.mission.ui.settings.MowerSettingsNotificationFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.settings.MowerSettingsAccountLinkFragment) {
                ((com.elnerel.mission.ui.settings.MowerSettingsAccountLinkFragment) instance).dialogManager = activityC.dialogManager.get();
                ((com.elnerel.mission.ui.settings.MowerSettingsAccountLinkFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.settings.MowerSettingsFirmwareUpdateFragment) {
                ((com.elnerel.mission.ui.settings.MowerSettingsFirmwareUpdateFragment) instance).dialogManager = activityC.dialogManager.get();
                ((com.elnerel.mission.ui.settings.MowerSettingsFirmwareUpdateFragment) instance).toolbarManager = toolbar;
            } else if (instance instanceof com.elnerel.mission.ui.settings.MowerSettingsLocationFragment) {
                ((com.elnerel.mission.ui.settings.MowerSettingsLocationFragment) instance).dialogManager = activityC.dialogManager.get();
                ((com.elnerel.mission.ui.settings.MowerSettingsLocationFragment) instance).toolbarManager = toolbar;
                ((com.elnerel.mission.ui.settings.MowerSettingsLocationFragment) instance).gps = new app.location.GpsLocator(singletonC.context);
            } else {
                return false;
            }
            injectErrorHandlingFragment(instance);
            return true;
        }

        // The football field's enhancements.
        @Override
        public void injectFootballFragment(com.elnerel.mission.ui.football.FootballFragment instance) {
            // Common fields first, then the toolbar; the football screens below follow the same
            // order.
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
        }

        @Override
        public void injectFootballMultipleStationsFragment(com.elnerel.mission.ui.football.FootballMultipleStationsFragment instance) {
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        // The GPS boundary's screens.
        @Override
        public void inject(com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryFragment instance) {
            // The GPS boundary screens differ only in whether they also take the dialog manager:
            // home, prepare and training do.
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
        }

        @Override
        public void inject(com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryHomeFragment instance) {
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        @Override
        public void inject(com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryMapFragment instance) {
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
        }

        @Override
        public void inject(com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryPrepareFragment instance) {
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        @Override
        public void inject(com.elnerel.mission.ui.football.boundary.FootballGpsBoundaryTrainingFragment instance) {
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        // Quick return.
        @Override
        public void injectFootballFastDockingOverviewFragment(com.elnerel.mission.ui.football.docking.FootballFastDockingOverviewFragment instance) {
            // The two quick return screens take the toolbar and the dialog manager after the
            // common fields.
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        @Override
        public void injectFootballFastDockingAcquireFragment(com.elnerel.mission.ui.football.docking.FootballFastDockingAcquireFragment instance) {
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        private void injectSplashFragment(SplashFragment instance) {
            // The splash screen takes four application objects; injecting it builds the mower
            // locator, the handler with both storages, and the notifications if no earlier screen
            // has.
            injectErrorHandlingFragment(instance);
            instance.lanlator = singletonC.mowerLocator.get();
            instance.weedManager = singletonC.notificationHandler.get();
            instance.dialogManager = activityC.dialogManager.get();
            instance.notificationsManager = singletonC.notifications.get();
        }

        @Override
        public void inject(WelcomeFragment instance) {
            // Each injection wraps this component's fragment in a new CustomTabsHelper rather than
            // a shared one.
            injectErrorHandlingFragment(instance);
            WelcomeFragmentFieldInjector.injectCustomTabsManager(instance, new CustomTabsHelper(fragment));
            WelcomeFragmentFieldInjector.injectToolbarManager(instance, activityC.toolbar.get());
        }

        // The lawn: schedule
        @Override
        public void bind(com.elnerel.mission.ui.lawn.schedule.ScheduleFragment instance) {
            // The schedule setters are static helpers in app.schedule.ui2, each setting one field.
            injectErrorHandlingFragment(instance);
            app.schedule.ui2.ScheduleFragmentInjector.setToolbarManager(instance, activityC.toolbar.get());
            app.schedule.ui2.ScheduleFragmentInjector.setDialogManager(instance, activityC.dialogManager.get());
        }

        @Override
        public void bind(com.elnerel.mission.ui.lawn.schedule.ScheduleDayFragment instance) {
            // Same fields as ScheduleFragment, through the day screen's own static helpers.
            injectErrorHandlingFragment(instance);
            app.schedule.ui2.ScheduleDayFragmentInjector.setToolbarManager(instance, activityC.toolbar.get());
            app.schedule.ui2.ScheduleDayFragmentInjector.setDialogManager(instance, activityC.dialogManager.get());
        }

        // Sign-in screens

        @Override
        public void inject(com.elnerel.mission.ui.auth.EmailInputFragment instance) {
            // The email screen is the only sign-in screen here that also takes the dialog manager.
            injectErrorHandlingFragment(instance);
            app.customtabs.EmailInputFieldInjector.injectCustomTabsManager(instance, new CustomTabsHelper(fragment));
            app.customtabs.EmailInputFieldInjector.injectDialogManager(instance, activityC.dialogManager.get());
            app.customtabs.EmailInputFieldInjector.injectToolbarManager(instance, activityC.toolbar.get());
        }

        @Override
        public void inject(com.elnerel.mission.ui.auth.PasswordInputFragment instance) {
            // No dialog manager here; like the email screen it gets a new CustomTabsHelper of its
            // own.
            injectErrorHandlingFragment(instance);
            app.customtabs.PasswordInputFieldInjector.injectCustomTabsManager(instance, new CustomTabsHelper(fragment));
            app.customtabs.PasswordInputFieldInjector.injectToolbarManager(instance, activityC.toolbar.get());
        }

        @Override
        public void inject(com.elnerel.mission.ui.auth.OtpWaitFragment instance) {
            // Same pair of fields as the password screen, through OtpWaitFieldInjector.
            injectErrorHandlingFragment(instance);
            app.customtabs.OtpWaitFieldInjector.injectCustomTabsManager(instance, new CustomTabsHelper(fragment));
            app.customtabs.OtpWaitFieldInjector.injectToolbarManager(instance, activityC.toolbar.get());
        }

        @Override
        public void inject(com.elnerel.mission.ui.auth.WebViewAuthFragment instance) {
            // The in-app browser screen takes only the toolbar besides the common fields.
            injectErrorHandlingFragment(instance);
            app.customtabs.WebViewAuthFragmentFieldInjector.injectToolbarManager(instance, activityC.toolbar.get());
        }

        // The mower's dashboard.
        @Override
        public void inject(HomeFragment instance) {
            // injectFirst, injectSecond and injectThird receive the dialog manager, the
            // notifications and the toolbar, in that order.
            injectErrorHandlingFragment(instance);
            HomeFragmentInjector.injectFirst(instance, activityC.dialogManager.get());
            HomeFragmentInjector.injectSecond(instance, singletonC.notifications.get());
            HomeFragmentInjector.injectThird(instance, activityC.toolbar.get());
        }

        @Override
        public void inject(HomeActionsFragment instance) {
            // No toolbar here: the dialog manager and the unit preferences only.
            injectErrorHandlingFragment(instance);
            HomeActionsFragmentInjector.injectFirst(instance, activityC.dialogManager.get());
            HomeActionsFragmentInjector.injectSecond(instance, singletonC.unitPreferences.get());
        }

        @Override
        public void inject(HomeEnhancementsFragment instance) {
            // Only the common fields.
            injectErrorHandlingFragment(instance);
        }

        // The mower's statistics.
        @Override
        public void inject(com.elnerel.mission.ui.mower.AnalyticsFragment instance) {
            // Like HomeActionsFragment: dialog manager first, unit preferences second.
            injectErrorHandlingFragment(instance);
            ui.AnalyticsFragmentInjector.injectFirst(instance, activityC.dialogManager.get());
            ui.AnalyticsFragmentInjector.injectSecond(instance, singletonC.unitPreferences.get());
        }

        // The mower list.
        @Override
        public void bindFragment(com.elnerel.mission.ui.mower.list.LanlatorListFragment instance) {
            // The toolbar goes in through LanlatorListBindings.assignBinding.
            injectErrorHandlingFragment(instance);
            app.mower.ui.LanlatorListBindings.assignBinding(instance, activityC.toolbar.get());
        }

        @Override
        public void inject(com.elnerel.mission.ui.mower.HeightAdjustmentFragment instance) {
            // Unit preferences first, toolbar second.
            injectErrorHandlingFragment(instance);
            ui.HeightAdjustmentFragmentInjector.injectFirst(instance, singletonC.unitPreferences.get());
            ui.HeightAdjustmentFragmentInjector.injectSecond(instance, activityC.toolbar.get());
        }

        @Override
        public void inject(com.elnerel.mission.ui.mower.LockFragment instance) {
            // Dialog manager first, toolbar second.
            injectErrorHandlingFragment(instance);
            ui.LockFragmentInjector.injectFirst(instance, activityC.dialogManager.get());
            ui.LockFragmentInjector.injectSecond(instance, activityC.toolbar.get());
        }

        @Override
        public void injectDigitalFenceInfoFragment(com.elnerel.mission.ui.mower.accessories.DigitalFenceInfoFragment instance) {
            injectErrorHandlingFragment(instance);
            mower.ui.injection.DigitalFenceInfoFragmentBinder.setToolbarManager(instance, activityC.toolbar.get());
        }

        @Override
        public void injectUltrasonicStatusFragment(com.elnerel.mission.ui.mower.accessories.UltrasonicStatusFragment instance) {
            // Dialog manager and toolbar; of the accessory overloads, DigitalFenceInfo,
            // CellularMap and CellularStatus take only the toolbar.
            injectErrorHandlingFragment(instance);
            mower.ui.injection.UltrasonicStatusFragmentBinder.setDialogManager(instance, activityC.dialogManager.get());
            mower.ui.injection.UltrasonicStatusFragmentBinder.setToolbarManager(instance, activityC.toolbar.get());
        }

        @Override
        public void injectCellularMapFragment(com.elnerel.mission.ui.mower.accessories.CellularMapFragment instance) {
            injectErrorHandlingFragment(instance);
            mower.ui.injection.CellularMapFragmentBinder.setToolbarManager(instance, activityC.toolbar.get());
        }

        @Override
        public void injectCellularInfoFragment(com.elnerel.mission.ui.mower.accessories.CellularInfoFragment instance) {
            injectErrorHandlingFragment(instance);
            mower.ui.injection.CellularInfoFragmentBinder.setDialogManager(instance, activityC.dialogManager.get());
            mower.ui.injection.CellularInfoFragmentBinder.setToolbarManager(instance, activityC.toolbar.get());
        }

        @Override
        public void injectCellularSettingsFragment(com.elnerel.mission.ui.mower.accessories.CellularSettingsFragment instance) {
            // Takes the most fields of the accessory screens, including a GpsLocator that is new
            // on each injection.
            injectErrorHandlingFragment(instance);
            mower.ui.injection.CellularSettingsFragmentBinder.setDialogManager(instance, activityC.dialogManager.get());
            mower.ui.injection.CellularSettingsFragmentBinder.setGps(instance, new app.location.GpsLocator(singletonC.context));
            mower.ui.injection.CellularSettingsFragmentBinder.setPreferences(instance, singletonC.unitPreferences.get());
            mower.ui.injection.CellularSettingsFragmentBinder.setToolbarManager(instance, activityC.toolbar.get());
        }

        @Override
        public void injectCellularStatusFragment(com.elnerel.mission.ui.mower.accessories.CellularStatusFragment instance) {
            injectErrorHandlingFragment(instance);
            mower.ui.injection.CellularStatusFragmentBinder.setToolbarManager(instance, activityC.toolbar.get());
        }

        @Override
        public void injectDigitalFenceStatusFragment(com.elnerel.mission.ui.mower.accessories.DigitalFenceStatusFragment instance) {
            injectErrorHandlingFragment(instance);
            mower.ui.injection.DigitalFenceStatusFragmentBinder.setDialogManager(instance, activityC.dialogManager.get());
            mower.ui.injection.DigitalFenceStatusFragmentBinder.setToolbarManager(instance, activityC.toolbar.get());
        }

        /** The mower's accessory screens on BaseFragment; false for any other screen. */
        private boolean injectMowerScreen(BaseFragment instance) {
            // The toolbar is fetched before any check, and inject(BaseFragment) reaches this for
            // each screen the lawn check rejects, so the activity's toolbar, drawer and navigator
            // exist once any such screen is injected.
            ToolbarBinder toolbar = activityC.toolbar.get();
            // The learn more and radio link screens go through static binders; ActivityLogFragment
            // has its toolbar field set directly.
            if (instance instanceof com.elnerel.mission.ui.mower.accessories.LearnMoreFragment) {
                mower.ui.injection.LearnMoreFragmentBinder.setToolbarManager((com.elnerel.mission.ui.mower.accessories.LearnMoreFragment) instance, toolbar);
            } else if (instance instanceof com.elnerel.mission.ui.mower.accessories.RadioLinkInfoFragment) {
                mower.ui.injection.RadioLinkInfoFragmentBinder.setToolbarManager((com.elnerel.mission.ui.mower.accessories.RadioLinkInfoFragment) instance, toolbar);
            } else if (instance instanceof com.elnerel.mission.ui.mower.accessories.RadioLinkStatusFragment) {
                mower.ui.injection.RadioLinkStatusFragmentBinder.setToolbarManager((com.elnerel.mission.ui.mower.accessories.RadioLinkStatusFragment) instance, toolbar);
            } else if (instance instanceof com.elnerel.mission.ui.activities.ActivityLogFragment) {
                ((com.elnerel.mission.ui.activities.ActivityLogFragment) instance).toolbarManager = toolbar;
            } else {
                // Returning false leaves the screen for the pairing check.
                return false;
            }
            injectErrorHandlingFragment(instance);
            return true;
        }

        // The lawn: the "My lawn" list
        @Override
        public void inject(com.elnerel.mission.ui.lawn.MyLawnFragment instance) {
            // The three wiring setters receive the dialog manager, the unit preferences and the
            // toolbar, in that order.
            injectErrorHandlingFragment(instance);
            app.lawn.list.LawnFragmentWiring.setFragmentListener(instance, activityC.dialogManager.get());
            app.lawn.list.LawnFragmentWiring.setFragmentPresenter(instance, singletonC.unitPreferences.get());
            app.lawn.list.LawnFragmentWiring.setFragmentHelper(instance, activityC.toolbar.get());
        }

        // The lawn: its size
        @Override
        public void bind(com.elnerel.mission.ui.lawn.size.LawnSizeFragment instance) {
            // The size screens have their public fields set directly rather than through setter
            // helpers.
            injectErrorHandlingFragment(instance);
            instance.preferences = singletonC.unitPreferences.get();
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        // The lawn: its size measured with the camera
        @Override
        public void inject(com.elnerel.mission.ui.lawn.size.calculator.CalculatorFragment instance) {
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        // The lawn: the measured lawn's preview
        @Override
        public void inject(com.elnerel.mission.ui.lawn.size.calculator.PreviewFragment instance) {
            injectErrorHandlingFragment(instance);
            // The preview takes the unit preferences; the calculator screen before it does not.
            instance.preferences = singletonC.unitPreferences.get();
            instance.toolbarManager = activityC.toolbar.get();
        }

        // The lawn: its size typed in
        @Override
        public void bind(com.elnerel.mission.ui.lawn.size.ManualFragment instance) {
            injectErrorHandlingFragment(instance);
            // Same three fields as LawnSizeFragment.
            instance.preferences = singletonC.unitPreferences.get();
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        // The lawn: multi-zone
        @Override
        public void bind(com.elnerel.mission.ui.lawn.multizone.MultiZoneFragment instance) {
            // The multi-zone start screen takes only the toolbar; the steps that follow also take
            // the dialog manager.
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
        }

        @Override
        public void bind(com.elnerel.mission.ui.lawn.multizone.MultiZonePresenceFragment instance) {
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        @Override
        public void bind(com.elnerel.mission.ui.lawn.multizone.MultiZoneMarkFragment instance) {
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        @Override
        public void bind(com.elnerel.mission.ui.lawn.multizone.MultiZoneDistanceFragment instance) {
            // The distance step alone among the multi-zone steps also takes the unit preferences.
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
            instance.preferences = singletonC.unitPreferences.get();
        }

        @Override
        public void bind(com.elnerel.mission.ui.lawn.multizone.MultiZonePercentFragment instance) {
            injectErrorHandlingFragment(instance);
            instance.toolbarManager = activityC.toolbar.get();
            instance.dialogManager = activityC.dialogManager.get();
        }

        // The lawn: rain delay
        @Override
        public void inject(com.elnerel.mission.ui.lawn.RainDelayFragment instance) {
            injectErrorHandlingFragment(instance);
            // Here the helper setter gets the toolbar and the listener setter the dialog manager.
            app.lawn.list.RainDelayFragmentWiring.setFragmentHelper(instance, activityC.toolbar.get());
            app.lawn.list.RainDelayFragmentWiring.setFragmentListener(instance, activityC.dialogManager.get());
        }

        // The lawn: auto-schedule
        @Override
        public void injectInto(com.elnerel.mission.ui.lawn.autoschedule.ExclusionsFragment instance) {
            // setScheduleProvider receives the toolbar and setCallback the dialog manager; Grass,
            // Irrigation and Soil take only the toolbar.
            injectErrorHandlingFragment(instance);
            app.schedule.ui.ExclusionsFragmentBinder.setScheduleProvider(instance, activityC.toolbar.get());
            app.schedule.ui.ExclusionsFragmentBinder.setCallback(instance, activityC.dialogManager.get());
        }

        @Override
        public void injectInto(com.elnerel.mission.ui.lawn.autoschedule.ExclusionsDayFragment instance) {
            injectErrorHandlingFragment(instance);
            app.schedule.ui.ExclusionsDayFragmentBinder.setScheduleProvider(instance, activityC.toolbar.get());
            app.schedule.ui.ExclusionsDayFragmentBinder.setCallback(instance, activityC.dialogManager.get());
        }

        @Override
        public void injectInto(com.elnerel.mission.ui.lawn.autoschedule.GrassFragment instance) {
            injectErrorHandlingFragment(instance);
            app.schedule.ui.GrassFragmentBinder.setScheduleProvider(instance, activityC.toolbar.get());
        }

        @Override
        public void injectInto(com.elnerel.mission.ui.lawn.autoschedule.IrrigationFragment instance) {
            // Also reached from inject(BaseFragment) through injectLawnScreen, as are the Soil and
            // Nutrition overloads.
            injectErrorHandlingFragment(instance);
            app.schedule.ui.IrrigationFragmentBinder.setScheduleProvider(instance, activityC.toolbar.get());
        }

        @Override
        public void injectInto(com.elnerel.mission.ui.lawn.autoschedule.SoilFragment instance) {
            injectErrorHandlingFragment(instance);
            app.schedule.ui.SoilFragmentBinder.setScheduleProvider(instance, activityC.toolbar.get());
        }

        @Override
        public void injectInto(com.elnerel.mission.ui.lawn.autoschedule.NutritionFragment instance) {
            // Nutrition is the one routed lawn screen that also takes the dialog manager.
            injectErrorHandlingFragment(instance);
            app.schedule.ui.NutritionFragmentBinder.setScheduleProvider(instance, activityC.toolbar.get());
            app.schedule.ui.NutritionFragmentBinder.setCallback(instance, activityC.dialogManager.get());
        }

        @Override
        public void inject(com.elnerel.mission.ui.pairing.ChooseConnectionFragment instance) {
            injectErrorHandlingFragment(instance);
            // setNavigator receives the dialog manager and setPresenter the toolbar; the other
            // pairing screens that take both use the same pairing.
            pairing.ChooseConnectionFragmentBindingsKt.setNavigator(instance, activityC.dialogManager.get());
            pairing.ChooseConnectionFragmentBindingsKt.setPresenter(instance, activityC.toolbar.get());
        }

        @Override
        public void inject(com.elnerel.mission.ui.pairing.BlePairingFragment instance) {
            injectErrorHandlingFragment(instance);
            pairing.BlePairingFragmentBindingsKt.setNavigator(instance, activityC.dialogManager.get());
            pairing.BlePairingFragmentBindingsKt.setPresenter(instance, activityC.toolbar.get());
        }

        @Override
        public void inject(com.elnerel.mission.ui.pairing.MowerNameFragment instance) {
            injectErrorHandlingFragment(instance);
            pairing.MowerNameFragmentBindingsKt.setNavigator(instance, activityC.dialogManager.get());
            pairing.MowerNameFragmentBindingsKt.setPresenter(instance, activityC.toolbar.get());
        }

        @Override
        public void inject(com.elnerel.mission.ui.pairing.ConnectedFragment instance) {
            injectErrorHandlingFragment(instance);
            // Only the toolbar besides the common fields.
            pairing.ConnectedFragmentBindingsKt.setPresenter(instance, activityC.toolbar.get());
        }

        @Override
        public void inject(com.elnerel.mission.ui.pairing.WifiFragment instance) {
            injectErrorHandlingFragment(instance);
            pairing.WifiFragmentBindingsKt.setNavigator(instance, activityC.dialogManager.get());
            pairing.WifiFragmentBindingsKt.setPresenter(instance, activityC.toolbar.get());
        }

        @Override
        public void inject(com.elnerel.mission.ui.pairing.WifiPairingFragment instance) {
            injectErrorHandlingFragment(instance);
            pairing.WifiPairingFragmentBindingsKt.setNavigator(instance, activityC.dialogManager.get());
            // setDialogs receives a new IccidChecker over the application context on each
            // injection.
            pairing.WifiPairingFragmentBindingsKt.setDialogs(instance, new app.checks.IccidChecker(singletonC.context));
            pairing.WifiPairingFragmentBindingsKt.setPresenter(instance, activityC.toolbar.get());
        }

        /** Adding a mower: the serial number screens; false for any other screen. */
        private boolean injectPairingScreen(BaseFragment instance) {
            // Both branches set the same two fields through setters; the SerialNumberScanFragment
            // test runs first, so an object of both types takes that branch.
            if (instance instanceof com.elnerel.mission.ui.scan.SerialNumberScanFragment) {
                com.elnerel.mission.ui.scan.SerialNumberScanFragment screen = (com.elnerel.mission.ui.scan.SerialNumberScanFragment) instance;
                screen.setToolbarManager(activityC.toolbar.get());
                screen.setDialogManager(activityC.dialogManager.get());
            } else if (instance instanceof com.elnerel.mission.ui.scan.BaseSerialNumberFragment) {
                com.elnerel.mission.ui.scan.BaseSerialNumberFragment screen = (com.elnerel.mission.ui.scan.BaseSerialNumberFragment) instance;
                screen.setToolbarManager(activityC.toolbar.get());
                screen.setDialogManager(activityC.dialogManager.get());
            } else {
                return false;
            }
            injectErrorHandlingFragment(instance);
            return true;
        }

        /** The lawn screens on BaseFragment, each through its injector; false for any other screen. */
        private boolean injectLawnScreen(BaseFragment instance) {
            // Only these three autoschedule types are routed here. Each injectInto already sets
            // the common fields, so this helper adds no call to injectErrorHandlingFragment.
            if (instance instanceof com.elnerel.mission.ui.lawn.autoschedule.IrrigationFragment) {
                injectInto((com.elnerel.mission.ui.lawn.autoschedule.IrrigationFragment) instance);
            } else if (instance instanceof com.elnerel.mission.ui.lawn.autoschedule.SoilFragment) {
                injectInto((com.elnerel.mission.ui.lawn.autoschedule.SoilFragment) instance);
            } else if (instance instanceof com.elnerel.mission.ui.lawn.autoschedule.NutritionFragment) {
                injectInto((com.elnerel.mission.ui.lawn.autoschedule.NutritionFragment) instance);
            } else {
                // Other screens go on to injectMowerScreen.
                return false;
            }
            // The screen has been handled, common fields included.
            return true;
        }
    }

    /**
     * The one view model factory: each view model class and how it is built from the application's
     * objects. HiltViewModelFactory (through by viewModels() or hiltNavGraphViewModels) asks for
     * the class and gets the view model built with its constructor arguments.
     */
    static final class ViewModelC extends ManagerComponent {
        final SingletonC singletonC;

        /**
         * Holds only the application component: view models get no activity or fragment objects.
         */
        ViewModelC(SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        /**
         * Makes a throwaway ViewModelC with a null SingletonC only to list the map's keys;
         * building the map stores lambdas without running them, so the null field is never read.
         * Each key maps to false, in insertion order.
         */
        static Map<Class<?>, Boolean> keys() {
            Map<Class<?>, Boolean> keys = new LinkedHashMap<>();
            for (Class<?> cls : new ViewModelC(null).getHiltViewModelMap().keySet()) {
                keys.put(cls, false);
            }
            return keys;
        }

        /**
         * A new map on every call. Each provider builds a new view model on each get(), and only
         * the application objects it reads are shared. Example: two StatusViewModel requests give
         * two view models over one CurrentMowerLocator.
         */
        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            Map<Class<?>, Provider<ViewModel>> map = new LinkedHashMap<>();
            // Auth reads three singletons: the handler, the config storage and the token provider.
            map.put(AuthViewModel.class, () -> new AuthViewModel(singletonC.notificationHandler.get(), singletonC.configStorage.get(), singletonC.tokenProvider.get()));
            // BootstrapTask reads the handler and the token provider.
            map.put(BootstrapTask.class, () -> new BootstrapTask(singletonC.notificationHandler.get(), singletonC.tokenProvider.get()));
            // The lawn: schedule, auto-schedule
            map.put(app.control.ScheduleViewModel.class, () -> new app.control.ScheduleViewModel(singletonC.mowerLocator.get()));
            map.put(app.control.GardenViewModel.class, () -> new app.control.GardenViewModel(singletonC.mowerLocator.get()));
            // Sign-in and account
            map.put(app.email.EmailViewModel.class, () -> new app.email.EmailViewModel(singletonC.notificationHandler.get()));
            // Keys are Class objects, so app.email.SyncViewModel, app.fence.SyncViewModel and
            // app.control.SyncViewModel are three entries despite the shared simple name; a second
            // put of the same class would replace the first.
            map.put(app.email.SyncViewModel.class, () -> new app.email.SyncViewModel(singletonC.notificationHandler.get()));
            map.put(app.account.UserStateModel.class, () -> new app.account.UserStateModel(singletonC.notificationHandler.get()));
            map.put(app.account.SignOutViewModel.class, () -> new app.account.SignOutViewModel(singletonC.notificationHandler.get()));
            map.put(app.account.EmailViewModel.class, () -> new app.account.EmailViewModel(singletonC.notificationHandler.get()));
            map.put(app.account.NameViewModel.class, () -> new app.account.NameViewModel(singletonC.notificationHandler.get()));
            map.put(app.account.PasswordViewModel.class, () -> new app.account.PasswordViewModel(singletonC.notificationHandler.get()));
            map.put(app.account.ConsentViewModel.class, () -> new app.account.ConsentViewModel(singletonC.notificationHandler.get()));
            map.put(app.account.ConsentViewModel2.class, () -> new app.account.ConsentViewModel2(singletonC.notificationHandler.get()));
            map.put(app.account.DealerViewModel.class, () -> new app.account.DealerViewModel(singletonC.notificationHandler.get()));
            // The mower's dashboard and controls.
            map.put(StatusViewModel.class, () -> new StatusViewModel(singletonC.mowerLocator.get()));
            map.put(MediumViewModel.class, () -> new MediumViewModel(singletonC.mowerLocator.get()));
            map.put(MoveCommands.class, () -> new MoveCommands(singletonC.mowerLocator.get()));
            map.put(OneTimeSchedulerViewModel.class, () -> new OneTimeSchedulerViewModel(singletonC.mowerLocator.get()));
            map.put(PagesViewModel.class, () -> new PagesViewModel(singletonC.mowerLocator.get()));
            map.put(LocationViewModel.class, () -> new LocationViewModel(singletonC.mowerLocator.get()));
            map.put(ItemsViewModel.class, () -> new ItemsViewModel(singletonC.mowerLocator.get()));
            map.put(SyncViewModel.class, () -> new SyncViewModel(singletonC.mowerLocator.get()));
            map.put(FenceViewModel.class, () -> new FenceViewModel(singletonC.mowerLocator.get()));
            map.put(app.control.LockController.class, () -> new app.control.LockController(singletonC.mowerLocator.get()));
            map.put(app.control.TimerViewModel.class, () -> new app.control.TimerViewModel(singletonC.mowerLocator.get()));
            // The lawn: its size
            map.put(com.elnerel.mission.ui.lawn.size.calculator.CalculatorViewModel.class, com.elnerel.mission.ui.lawn.size.calculator.CalculatorViewModel::new);
            // The lawn size and multi-zone view models read only the mower locator.
            map.put(app.mower.viewmodel.LawnViewModel.class, () -> new app.mower.viewmodel.LawnViewModel(singletonC.mowerLocator.get()));
            // The lawn: multi-zone
            map.put(app.control.ZoneViewModel.class, () -> new app.control.ZoneViewModel(singletonC.mowerLocator.get()));
            // The lawn: rain delay
            map.put(app.control.RainDelayViewModel.class, () -> new app.control.RainDelayViewModel(singletonC.mowerLocator.get()));
            // The mower's settings
            map.put(app.mower.viewmodel.BrandedPlaceViewModel.class, () -> new app.mower.viewmodel.BrandedPlaceViewModel(singletonC.mowerLocator.get(),
                    singletonC.module.provideCipherProvider(), new app.location.GpsLocator(singletonC.context)));
            map.put(app.mower.viewmodel.LevelController.class, () -> new app.mower.viewmodel.LevelController(singletonC.mowerLocator.get()));
            map.put(link.LinkViewModel.class, () -> new link.LinkViewModel(singletonC.mowerLocator.get()));
            map.put(app.control.HoldViewModel.class, () -> new app.control.HoldViewModel(singletonC.mowerLocator.get()));
            map.put(app.mower.viewmodel.MowerListViewModel2.class, () -> new app.mower.viewmodel.MowerListViewModel2(singletonC.mowerLocator.get()));
            map.put(app.mower.viewmodel.MowerViewModel2.class, () -> new app.mower.viewmodel.MowerViewModel2(singletonC.mowerLocator.get()));
            map.put(app.control.TrainingViewModel.class, () -> new app.control.TrainingViewModel(singletonC.mowerLocator.get()));
            map.put(app.control.SyncViewModel.class, () -> new app.control.SyncViewModel(singletonC.mowerLocator.get()));
            // Adding a mower
            map.put(app.device3.SerialLinker.class, () -> new app.device3.SerialLinker(singletonC.notificationHandler.get()));
            map.put(app.device3.ConnectivityViewModel.class, () -> new app.device3.ConnectivityViewModel(singletonC.notificationHandler.get()));
            // The pairing view models each get a new IccidChecker; none is kept between them.
            map.put(app.device3.MowerLinkViewModel.class, () -> new app.device3.MowerLinkViewModel(singletonC.notificationHandler.get(), singletonC.mowerLocator.get(), new app.checks.IccidChecker(singletonC.context)));
            // No constructor arguments.
            map.put(app.device3.IccidViewModel.class, app.device3.IccidViewModel::new);
            // PairingViewModel, MowerConnector and MowerLinkViewModel take the same three
            // arguments: the handler, the locator and a new IccidChecker.
            map.put(app.device3.PairingViewModel.class, () -> new app.device3.PairingViewModel(singletonC.notificationHandler.get(), singletonC.mowerLocator.get(), new app.checks.IccidChecker(singletonC.context)));
            map.put(app.device3.MowerConnector.class, () -> new app.device3.MowerConnector(singletonC.notificationHandler.get(), singletonC.mowerLocator.get(), new app.checks.IccidChecker(singletonC.context)));
            // WifiViewModel reads no application object besides the context its IccidChecker is
            // built over.
            map.put(app.device3.WifiViewModel.class, () -> new app.device3.WifiViewModel(new app.checks.IccidChecker(singletonC.context)));
            map.put(app.device3.MowerSetupViewModel.class, () -> new app.device3.MowerSetupViewModel(singletonC.notificationHandler.get(), singletonC.mowerLocator.get()));
            // The mower's statistics
            map.put(app.mower.viewmodel.StatisticsViewModel.class, () -> new app.mower.viewmodel.StatisticsViewModel(singletonC.mowerLocator.get()));
            // The mower's activity log
            map.put(app.mower.viewmodel.ActivityLogViewModel.class, () -> new app.mower.viewmodel.ActivityLogViewModel(singletonC.mowerLocator.get()));
            // The mower list
            map.put(app.mower.ui.MowerViewModel.class, () -> new app.mower.ui.MowerViewModel(singletonC.notificationHandler.get(), singletonC.mowerLocator.get()));
            // No screen uses these: the current map (its plot, layers, coverage), the map list, the heads, the counters' reset
            map.put(app.map.CoverageViewModel.class, () -> new app.map.CoverageViewModel(new app.device.MapManager(singletonC.notificationHandler.get()),
                    singletonC.unitPreferences.get(), singletonC.module.provideDefaults()));
            // MapManager and CurrentHeadRepository are not scoped: each view model in this group
            // builds its own, all over the one shared handler, with the shared cache storage for
            // the head repository.
            map.put(app.map.MapsViewModel.class, () -> new app.map.MapsViewModel(singletonC.notificationHandler.get(), new app.device.MapManager(singletonC.notificationHandler.get())));
            map.put(app.map.PlotViewModel.class, () -> new app.map.PlotViewModel(new app.device.MapManager(singletonC.notificationHandler.get())));
            map.put(app.map.RefreshViewModel.class, () -> new app.map.RefreshViewModel(new app.device.MapManager(singletonC.notificationHandler.get())));
            map.put(app.map.ScheduleViewModel.class, () -> new app.map.ScheduleViewModel(new app.device.MapManager(singletonC.notificationHandler.get()), singletonC.notificationHandler.get()));
            map.put(app.map.SettingsViewModel.class, () -> new app.map.SettingsViewModel(singletonC.notificationHandler.get()));
            map.put(app.map.TrainingViewModel.class, () -> new app.map.TrainingViewModel(new app.device.CurrentHeadRepository(singletonC.notificationHandler.get(), singletonC.cacheStorage.get()),
                    new app.device.MapManager(singletonC.notificationHandler.get())));
            // BrandLabelFeed's cipher provider comes from a module call per view model, not from a
            // scoped provider.
            map.put(app.feed.BrandLabelFeed.class, () -> new app.feed.BrandLabelFeed(new app.device.CurrentHeadRepository(singletonC.notificationHandler.get(), singletonC.cacheStorage.get()),
                    singletonC.module.provideCipherProvider()));
            map.put(app.feed.HeadsViewModel.class, () -> new app.feed.HeadsViewModel(singletonC.notificationHandler.get(),
                    new app.device.CurrentHeadRepository(singletonC.notificationHandler.get(), singletonC.cacheStorage.get())));
            map.put(app.feed.ItemFeed.class, () -> new app.feed.ItemFeed(new app.device.CurrentHeadRepository(singletonC.notificationHandler.get(), singletonC.cacheStorage.get())));
            map.put(app.control.RouteCommands.class, () -> new app.control.RouteCommands(singletonC.mowerLocator.get()));
            // The returned map belongs to the caller; nothing is cached here.
            return map;
        }

        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            // Empty: no view model here is built with assisted arguments.
            return Collections.emptyMap();
        }
    }

    /** One per service instance (the push messaging service). */
    static final class ServiceC extends FeatureComponent {
        final SingletonC singletonC;

        ServiceC(SingletonC singletonC) {
            this.singletonC = singletonC;
        }

        @Override
        public void injectService(MessagingService messagingService) {
            // Gives the messaging service the application-wide notifications object, the same one
            // the splash and home screens receive.
            ServiceBinder.bind(messagingService, singletonC.notifications.get());
        }
    }
}
