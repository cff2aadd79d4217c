package com.elnerel.mission.ui.application

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import app.resources.ResourceIds
import com.elnerel.mission.App
import com.elnerel.mission.ui.MainActivity
import com.elnerel.mission.ui.auth.WelcomeFragment
import java.time.Duration
import org.junit.AfterClass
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

@RunWith(AndroidRunner::class)
class SplashFragmentTest {
    @Test
    fun bootstrapSendsSignedOutUserToWelcome() {
        val app = RuntimeEnvironment.getApplication() as App
        val controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        val started = mutableListOf<Fragment>()
        controller.get().supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                started += f
            }
        }, true)
        val activity = controller.setup().get()

        // The launch starts on the splash screen, injected from the application's object graph.
        val splash = started.filterIsInstance<SplashFragment>().single()
        assertSame(app.weed, splash.weedManager)
        assertSame(activity.navigator, splash.navigator())

        // Its bootstrap asks the cloud, finds nobody signed in and goes on to the welcome screen.
        val host = activity.supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment_container) as NavHostFragment
        var screen = host.childFragmentManager.primaryNavigationFragment
        for (step in 1..100) {
            if (screen is WelcomeFragment) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            screen = host.childFragmentManager.primaryNavigationFragment
        }
        assertTrue("bootstrap ended on $screen", screen is WelcomeFragment)
    }

    companion object {
        private val cloud = CloudServer()

        @BeforeClass
        @JvmStatic
        fun startCloud() {
            cloud.start()
            System.setProperty("mission.cloud.url", cloud.url)
        }

        @AfterClass
        @JvmStatic
        fun stopCloud() {
            System.clearProperty("mission.cloud.url")
            cloud.stop()
        }
    }
}
