package com.elnerel.mission.ui.application

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.resources.ResourceIds
import com.elnerel.mission.App
import com.elnerel.mission.ui.MainActivity
import com.elnerel.mission.ui.auth.WelcomeFragment
import java.time.Duration
import java.time.Instant
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.cloud.CloudServer
import start.AndroidRunner
import testing.signIn
import testing.startForTheApp
import testing.stopForTheApp
import testing.seedFromScripts

/**
 * The launch opens the splash screen, whose bootstrap asks the cloud stand-in and routes by what it
 * answers. The accounts are those of the start command's scripts/cloud.json.
 */
@RunWith(AndroidRunner::class)
class SplashFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication() as App
    private val started = mutableListOf<Fragment>()
    private lateinit var activity: MainActivity

    @Test
    fun bootstrapSendsSignedOutUserToWelcome() {
        val nav = launch()

        // The launch starts on the splash screen, injected from the application's object graph.
        val splash = started.filterIsInstance<SplashFragment>().single()
        assertSame(app.weed, splash.weedManager)
        assertSame(activity.navigator, splash.navigator())

        // Its bootstrap asks the cloud, finds nobody signed in and goes on to the welcome screen.
        assertEquals("defaultScreen", name(nav))
        val host = activity.supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment_container) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is WelcomeFragment)
    }

    @Test
    fun signedInWithAMowerGoesToTheDashboard() {
        signIn(app, cloud.url, "ann@mower.example", "secret")
        assertRoute("weather", "com.elnerel.mission.ui.mower.HomeFragment")
    }

    @Test
    fun signedInWithNoMowerGoesToAddAMower() {
        signIn(app, cloud.url, "bob@mower.example", "secret")
        assertRoute("loadingOverlay", "com.elnerel.mission.ui.scan.SerialNumberScannerFragment")
    }

    @Test
    fun termsNotAcceptedGoToTheTermsOfUse() {
        signIn(app, cloud.url, "cleo@mower.example", "secret")
        assertRoute("subscription", "com.elnerel.mission.ui.application.TermsOfUseFragment")
    }

    @Test
    fun maintenanceShowsUntilWhen() {
        val until = Instant.parse("2030-01-01T00:00:00Z")
        cloud.maintenanceUntil = until
        val nav = assertRoute("startup", MaintenanceFragment::class.java.name)
        assertEquals(until, nav.currentBackStackEntry!!.arguments!!.getSerializable(MaintenanceFragment.UNTIL))
    }

    @Test
    fun tooManyRequestsGoToTheirScreen() {
        // The bootstrap passes over the app information's errors and meets the throttle at the user's profile.
        signIn(app, cloud.url, "ann@mower.example", "secret")
        cloud.throttled = true
        assertRoute("yardMapAi", TooManyRequestsFragment::class.java.name)
    }

    @Test
    fun anAppTooOldIsToldToUpgrade() {
        cloud.minimumBuild = 1144
        assertRoute("help", UpgradeRequiredFragment::class.java.name)
    }

    /** The destination the bootstrap went to, by its id in the graph and its screen's class. */
    private fun assertRoute(id: String, screen: String): NavController {
        val nav = launch()
        assertEquals(id, name(nav))
        assertEquals(screen, (nav.currentDestination as FragmentNavigator.Destination).className)
        return nav
    }

    private fun name(nav: NavController) = app.resources.getResourceEntryName(nav.currentDestination!!.id)

    /** Launches the app as Android would and lets it run until the splash screen has gone on. */
    private fun launch(): NavController {
        val controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        val fragments = controller.get().supportFragmentManager
        // A screen that is not built yet is a blank one here, so the route shows all the same.
        fragments.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { Fragment() }
        }
        fragments.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                started += f
            }
        }, true)
        activity = controller.setup().get()
        val host = activity.supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment_container) as NavHostFragment
        for (step in 1..200) {
            val gone = host.navController.currentDestination?.id != host.navController.graph.startDestinationId
            if (gone && host.childFragmentManager.primaryNavigationFragment.let { it != null && it !is SplashFragment }) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return host.navController
    }

    @After
    fun resetCloud() {
        cloud.maintenanceUntil = null
        cloud.throttled = false
        cloud.minimumBuild = null
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.seedFromScripts()
            cloud.startForTheApp()
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            cloud.stopForTheApp()
        }
    }
}
