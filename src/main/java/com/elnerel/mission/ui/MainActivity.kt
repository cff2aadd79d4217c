/*
 * Hosts the main navigation graph and turns login outcomes into navigation or error dialogs.
 * onCreate inflates the drawer layout and sends both the auth view model's state and its errors to
 * one handler. It then starts the graph with the device named in the launching intent, and finally
 * sets the content and the toolbar colours. Later intents either complete a login redirect or,
 * once past the splash screen, store a chosen device and open the dashboard. Touches hide the
 * keyboard, and back closes the drawer before reaching navigation.
 */
package com.elnerel.mission.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import api.ClientIoException
import api.HttpException
import app.auth.AuthException
import app.binding.ListToolbarBinding
import app.binding.MainDrawerBinding
import app.binding.ToolbarBinding
import app.bootstrap.IncompleteProfileException
import app.bootstrap.NotVerifiedException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elnerel.mission.ui.application.SplashFragment
import app.connection.ConnectionException
import app.device.AnalyticsLogger
import app.device.CurrentMowerLocator
import app.device.LifecycleBinder
import app.device.launchOnLifecycle
import app.dialog.DialogManager
import app.dialog.createErrorDialog
import app.email.AuthViewModel
import app.mower2.MowerIoException
import app.nav.MissionNavigator
import app.resources.ColorIds
import app.resources.NavigationIds
import app.resources.ResourceIds
import app.resources.StringIds
import app.toolbar.NavDrawerController
import app.toolbar.ToolbarBinder
import app.ui.util.hideKeyboard
import app.ui.util.isLoginRedirect
import app.validation.EmailValidation
import java.util.UUID
import javax.inject.Inject

class MainActivity : BaseActivity() {
    @Inject
    lateinit var lanlator: CurrentMowerLocator

    @Inject
    lateinit var toolbarManager: ToolbarBinder

    @Inject
    lateinit var drawerManager: NavDrawerController

    @Inject
    lateinit var dialogManager: DialogManager

    @Inject
    lateinit var navigator: MissionNavigator

    @Inject
    lateinit var analytics: AnalyticsLogger

    /**
     * A second DialogManager, told apart by the MainDialogManager qualifier. Every error dialog
     * from the login handler goes through it, while the unqualified one is attached to the
     * NavController.
     */
    @Inject
    @MainDialogManager
    lateinit var errorDialogManager: DialogManager

    private lateinit var binding: MainDrawerBinding
    private lateinit var toolbarHelper: ToolbarBinding
    private lateinit var contentHelper: ListToolbarBinding
    /**
     * Resolved on first use from the fragment under the nav host container id. The cast throws if
     * no NavHostFragment is found there.
     */
    private val navController: NavController by lazy {
        val fragment = supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment_container) as NavHostFragment
        fragment.navController
    }
    val authViewModel: AuthViewModel by viewModels()

    /**
     * A null error means success: the login is logged, the top bar is made visible with an empty
     * title, and navigator.openProgress is called. A failure goes to its matching branch. For
     * example, an AuthException shows only the authentication dialog, with no analytics and no
     * navigation.
     */
    private fun onUserAuthentication(error: Throwable? = null) {
        clearError()
        when (error) {
            null -> {
                analytics.logLogin(this, AnalyticsLogger.LoginMethod.AUTHORIZATION_FLOW)
                showError(null)
                navigator.openProgress()
            }
            is EmailValidation.InvalidEmailException,
            is EmailValidation.MissingEmailException -> errorDialogManager.show(createErrorDialog(getString(StringIds.error_validation)))
            is AuthException -> errorDialogManager.show(createErrorDialog(getString(StringIds.error_authentication)))
            is NotVerifiedException,
            is IncompleteProfileException -> {
                // An unverified or incomplete profile still counts as a login. Onboarding then
                // opens without fetching data.
                analytics.logLogin(this, AnalyticsLogger.LoginMethod.AUTHORIZATION_FLOW)
                navigator.openOnboarding(
                    fetchData = false
                )
            }
            is MowerIoException -> {
                // A mower I/O failure is also logged as a login, and it leads to mower selection
                // instead of a dialog.
                analytics.logLogin(this, AnalyticsLogger.LoginMethod.AUTHORIZATION_FLOW)
                navigator.openMowerSelection()
            }
            is HttpException,
            is ClientIoException,
            is ConnectionException -> {
                errorDialogManager.show(createErrorDialog(getString(StringIds.error_connection)))
            }
            else -> {
                // Any other failure is logged under the class's simple name, recorded in
                // Crashlytics as a non-fatal, and shown as an unexpected error.
                MainActivity::class.simpleName.let { tag ->
                    Log.w(tag, "Uncaught failure in $tag", error)
                }
                FirebaseCrashlytics.getInstance().recordException(error)
                errorDialogManager.show(createErrorDialog(getString(StringIds.error_unexpected)))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState skips restoring saved fragment state. Each
        // creation therefore begins from the graph set below.
        super.onCreate(null)
        binding = MainDrawerBinding.inflate(layoutInflater)
        toolbarHelper = ToolbarBinding.bind(binding.root)
        contentHelper = ListToolbarBinding.bind(binding.root)

        val binder = LifecycleBinder(this)
        val viewModel = authViewModel
        binder.observeState(viewModel, ::onUserAuthentication)
        binder.observeErrors(viewModel, ::onUserAuthentication)
        // Hands the device chosen in the launching intent on to the splash screen
        navController.setGraph(
            NavigationIds.main_navigation,
            bundleOf("com.elnerel.mission.ui.application.splash.selected_device" to intent?.getStringExtra("selected_device"))
        )
        dialogManager.attachNavController(navController)

        setContentView(binding.root)

        toolbarManager.updateToolbar {
            setToolbarColor(ColorIds.colorLd)
            setStatusBarColor(ColorIds.colorLd)
        }
        navController.addOnDestinationChangedListener { _, _, _ ->
            toolbarManager.reset()
        }
    }

    fun clearError() {
        binding.topBarTitle.text = null
        binding.topBarContainer.visibility = View.GONE
    }

    fun showError(@StringRes errorMessage: Int?) {
        binding.topBarContainer.visibility = View.VISIBLE
        binding.topBarTitle.text = errorMessage?.let(::getString)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Runs for every touch event, moves included, whenever a view holds focus. The event is
        // then dispatched as usual.
        if(currentFocus != null) {
            hideKeyboard()
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * A finishing activity ignores the intent. A login redirect is passed whole to completeLogin,
     * as the string from toUri(0). Any other intent is checked for a device to select.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (isFinishing) {
            return
        } else if (intent.isLoginRedirect) {
            authViewModel.completeLogin(intent.toUri(0))
        } else {
            supportFragmentManager.primaryNavigationFragment?.let { fragment ->
                val currentFragment = fragment.childFragmentManager?.fragments?.firstOrNull()
                if (currentFragment != null) {
                    // A missing or malformed extra gives null. For example, "abc" makes fromString
                    // throw IllegalArgumentException, so nothing happens.
                    val uuid = try {
                        intent.extras?.getString("selected_device")?.let {
                            UUID.fromString(it)
                        }
                    } catch (iae: IllegalArgumentException) {
                        null
                    }

                    val isNotOnSplashScreen = currentFragment !is SplashFragment
                    // While the splash screen is showing, the device extra is ignored here.
                    if (uuid != null && isNotOnSplashScreen) {
                        launchOnLifecycle {
                            lanlator.storeCurrentMowerUuid(uuid)
                            navigator.openDashboard()
                        }
                    }
                }
            }
        }
    }

    /**
     * The drawer's toolbar becomes the activity's action bar. It draws no title: the screens' texts go in
     * ToolbarBinder's slots over it (no theme attribute reaches an action bar made from a Toolbar).
     */
    fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onBackPressed() = handleBackNavigation()

    /**
     * An open drawer takes the back press and only closes. Otherwise the dispatcher runs its
     * enabled callbacks. With none enabled, it falls back to Activity's default back handling
     * rather than this override, so no loop occurs.
     */
    private fun handleBackNavigation() {
        if (drawerManager.isDrawerOpen()) {
            drawerManager.closeDrawer()
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

}
