/*
 * Builds the side navigation drawer, whose rows depend on whether a current mower could be
 * resolved. startMowerLoad runs a coroutine tied to the activity's lifecycle. It resolves the
 * mower, turning I/O, auth and unexpected-state failures into null, builds a DrawerComponent and
 * hands it to setState, which stores it and rebinds every view. Views are looked up by id lazily
 * on first use, so the activity's layout must already be inflated by then, or the !! throws. Each
 * row's action closes the drawer first and then navigates.
 */
package app.toolbar

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import app.auth.AuthException
import app.button.ButtonConfig
import app.button.ButtonHolder
import app.device.CurrentMowerLocator
import app.device.launchOnLifecycle
import app.mower2.FeatureFlag
import app.mower2.Mower
import app.mower2.MowerIoException
import app.nav.MissionNavigator
import app.preferences.SharedPreferencesStorage
import app.resources.DrawableIds
import app.resources.ResourceIds
import app.resources.StringRes
import api.UnexpectedStateException
import com.google.android.material.navigation.NavigationView
import com.elnerel.mission.ui.MainActivity
import java.util.concurrent.CancellationException

class NavDrawerController(
    private val activity: Activity,
    private val sharedPreferencesStorage: SharedPreferencesStorage,
    private val mowerManager: CurrentMowerLocator,
    private val navigator: MissionNavigator,
) {
    /**
     * Null until the first load finishes and again after clearState; bindViews then shows an empty
     * list and keeps the drawer locked closed.
     */
    private var state: DrawerComponent? = null

    /**
     * Throws ClassCastException if the activity is not a MainActivity.
     */
    private val mainActivity get() = activity as MainActivity

    private val adapter: ItemAdapter by lazy(::createAdapter)
    private val drawerLayout: DrawerLayout by lazy(::findDrawerLayout)
    private val menuButton: AppCompatImageButton by lazy(::findMenuButton)
    private val toolbar: Toolbar by lazy(::findToolbar)
    private val navigationView: NavigationView by lazy(::findNavigationView)
    private val recyclerView: RecyclerView by lazy(::findListRecyclerView)

    private val viewModelOwner: ViewModelStoreOwner by lazy(::createViewModelOwner)

    /**
     * The lifecycle-scoped launch runs setState on the activity's lifecycle; each call rebuilds
     * the whole drawer.
     */
    fun startMowerLoad() {
        mainActivity.launchOnLifecycle {
            val mower = loadSelection()
            setState(createDrawerState(mower))
        }
    }

    /**
     * Only these three failure types collapse to null, which gives the no-mower menu; any other
     * exception propagates out of the coroutine.
     */
    private suspend fun loadSelection(): Mower? {
        return try {
            val response = mowerManager.resolveCurrentMowerUuid()
            // The resolved value may itself be null, which is also treated as having no mower.
            response.value
        } catch (e: MowerIoException) {
            null
        } catch (e: AuthException) {
            null
        } catch (e: UnexpectedStateException) {
            null
        } catch (e: CancellationException) {
            // Cancellation must reach the coroutine
            throw e
        }
    }

    /**
     * Runs inside with(activity) so the bare findViewById below resolves on the activity. It runs
     * again on every setState; setOnClickListener replaces the earlier listeners rather than
     * stacking them.
     */
    private fun bindViews() = with(activity) {
        recyclerView.adapter = adapter
        adapter.submitList(
            state?.menuItems.orEmpty()
        )

        mainActivity.setToolbar(toolbar)

        // The drawer can be swiped open only when the state exists and reports active; a null
        // state or an inactive one keeps it locked closed.
        drawerLayout.setDrawerLockMode(
            if (state?.active == true) {
                DrawerLayout.LOCK_MODE_UNLOCKED
            } else {
                DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            }
        )

        // Despite the button's name, a click here only closes the drawer; it never opens it.
        menuButton.setOnClickListener {
            drawerLayout.closeDrawer(GravityCompat.START)
        }

        // Closing comes before navigation so the drawer is not left open over the main menu.
        findViewById<ConstraintLayout>(ResourceIds.home_root)!!.setOnClickListener {
            drawerLayout.closeDrawer(GravityCompat.START)
            navigator.openMainMenu()
        }
    }

    private fun createAdapter(): ItemAdapter {
        return ItemAdapter()
    }

    private fun findMenuButton(): AppCompatImageButton {
        return activity.findViewById(ResourceIds.menu_drawer)!!
    }

    private fun findToolbar(): Toolbar {
        return activity.findViewById(ResourceIds.toolbar)!!
    }

    private fun findNavigationView(): NavigationView {
        return activity.findViewById(ResourceIds.navigation_view)!!
    }

    private fun findListRecyclerView(): RecyclerView {
        return activity.findViewById(ResourceIds.list)!!
    }

    private fun findDrawerLayout(): DrawerLayout {
        return activity.findViewById(ResourceIds.drawer_layout)!!
    }

    private fun createViewModelOwner(): ViewModelStoreOwner {
        return (activity as AppCompatActivity)
    }

    private fun createDrawerState(mower: Mower?): DrawerComponent {
        // The cast throws if buildDrawerComponent supplies a builder that is not a ToolbarBuilder.
        return FragmentNavMenus.buildDrawerComponent {
            (it as ToolbarBuilder).buildDrawerContent(mower)
        }
    }

    private fun ToolbarBuilder.buildDrawerContent(mower: Mower?) {
        setEnabled(true)

        // Any one of the three flags is enough; for example, a mower allowing only GPS_BOUNDARY
        // gives true and adds the football field row.
        val isHybrid = mower != null && (
                mower.isAllowed(FeatureFlag.FAST_DOCK) ||
                        mower.isAllowed(FeatureFlag.GPS_BOUNDARY) ||
                        mower.isAllowed(FeatureFlag.MULTI_DOCK)
                )

        // The two conditions are complementary, so exactly one of the two groups is built: the
        // full list with a mower, the manage list without one.
        addItems(mower != null) {
            buildItemGroup(mower != null, isHybrid)
        }

        addItems(mower == null) {
            buildManageGroup()
        }
    }

    private fun ComponentListBuilder.buildItemGroup(
        hasMower: Boolean,
        isHybrid: Boolean
    ) {
        addItem {
            buildHomeItem()
        }
        addItem {
            buildMissionsItem()
        }
        addItem {
            buildMyLawnItem()
        }
        // isHybrid is already false when there is no mower, so in practice this row depends on the
        // feature flags alone.
        if (hasMower && isHybrid) {
            addItem {
                buildFootballFieldItem()
            }
        }
        addItem {
            buildActivityLogItem()
        }
        addItem {
            buildUnitsItem()
        }
        addItem {
            buildSettingsItem()
        }
        addItem {
            buildAccountItem()
        }
    }

    /**
     * The title is a fixed key and the subtitle is the localized label; every row builder below
     * follows this same pattern.
     */
    private fun ButtonConfigBuilder.buildHomeItem() {
        setTitle("home")
        setSubtitle(activity.getString(StringRes.home))
        setIcon(DrawableIds.icHome)
        setAction {
            drawerLayout.closeDrawer(GravityCompat.START)
            navigator.openHome()
        }
    }

    private fun ButtonConfigBuilder.buildMissionsItem() {
        setTitle("missions")
        setSubtitle(activity.getString(StringRes.missions))
        setIcon(DrawableIds.icMissions)
        setAction {
            drawerLayout.closeDrawer(GravityCompat.START)
            navigator.openWelcome()
        }
    }

    private fun ButtonConfigBuilder.buildMyLawnItem() {
        setTitle("my_lawn")
        setSubtitle(activity.getString(StringRes.myLawn))
        setIcon(DrawableIds.icMyLawn)
        setAction {
            drawerLayout.closeDrawer(GravityCompat.START)
            navigator.openLawnSetup()
        }
    }

    private fun ButtonConfigBuilder.buildFootballFieldItem() {
        setTitle("football_field")
        setSubtitle(activity.getString(StringRes.footballField))
        setIcon(DrawableIds.icFootballField)
        setAction {
            drawerLayout.closeDrawer(GravityCompat.START)
            navigator.openRemoteControl()
        }
    }

    private fun ButtonConfigBuilder.buildActivityLogItem() {
        setTitle("activity_log")
        setSubtitle(activity.getString(StringRes.activityLog))
        setIcon(DrawableIds.icActivityLog)
        setAction {
            drawerLayout.closeDrawer(GravityCompat.START)
            navigator.openSensors()
        }
    }

    private fun ButtonConfigBuilder.buildUnitsItem() {
        setTitle("units_of_measure")
        setSubtitle(activity.getString(StringRes.unitsOfMeasure))
        setIcon(DrawableIds.icUnitsOfMeasure)
        setAction {
            drawerLayout.closeDrawer(GravityCompat.START)
            navigator.openAuthUri()
        }
    }

    private fun ButtonConfigBuilder.buildSettingsItem() {
        setTitle("settings")
        setSubtitle(activity.getString(StringRes.settings))
        setIcon(DrawableIds.icSettings)
        setAction {
            drawerLayout.closeDrawer(GravityCompat.START)
            navigator.openRegionSettings()
        }
    }

    private fun ButtonConfigBuilder.buildAccountItem() {
        setTitle("account")
        setSubtitle(activity.getString(StringRes.account))
        setIcon(DrawableIds.icAccount)
        setAction {
            drawerLayout.closeDrawer(GravityCompat.START)
            navigator.openLawnAreas()
        }
    }

    /**
     * With no mower, the only rows are adding a mower and the account row.
     */
    private fun ComponentListBuilder.buildManageGroup() {
        addItem {
            buildAddMowerItem()
        }
        addItem {
            buildSecondAccountItem()
        }
    }

    private fun ButtonConfigBuilder.buildAddMowerItem() {
        setTitle("add_mower")
        setSubtitle(activity.getString(StringRes.addMower))
        setIcon(DrawableIds.icAddMower)
        setAction {
            drawerLayout.closeDrawer(GravityCompat.START)
            navigator.openAddMower()
        }
    }

    /**
     * Same title, label, icon and action as buildAccountItem, so the account row is reachable
     * whether or not a mower was resolved.
     */
    private fun ButtonConfigBuilder.buildSecondAccountItem() {
        setTitle("account")
        setSubtitle(activity.getString(StringRes.account))
        setIcon(DrawableIds.icAccount)
        setAction {
            drawerLayout.closeDrawer(GravityCompat.START)
            navigator.openLawnAreas()
        }
    }

    /**
     * The assignment must come before bindViews, which reads state for the list contents and the
     * lock mode.
     */
    private fun setState(newState: DrawerComponent?) {
        state = newState
        bindViews()
    }

    /**
     * GravityCompat.START picks the left or right edge from the layout direction, matching the
     * drawer's anchor.
     */
    fun closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START)
    }

    fun openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    fun isDrawerOpen(): Boolean {
        return drawerLayout.isDrawerOpen(GravityCompat.START)
    }

    /**
     * Leaves an empty list and a drawer locked closed until the next startMowerLoad.
     */
    fun clearState() {
        setState(null)
    }

    companion object {
        // The registry is process-wide, so the drawer's rows register once, with the class.
        init {
            // Maps ButtonConfig items to ButtonHolder::create; this runs when the class is first
            // initialized, before any drawer list is bound.
            HolderRegistry.register(ButtonConfig::class, ButtonHolder::create)
        }
    }
}
