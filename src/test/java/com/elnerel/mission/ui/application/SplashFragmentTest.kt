package com.elnerel.mission.ui.application

import android.app.Activity
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AndroidRunner

/**
 * The launcher activity opens on the splash screen, whose bootstrap sends a user who is not signed
 * in on to the welcome screen. The classes are named, not linked, so this runs once the start path
 * is in the build; AndroidRunner skips it before.
 */
@RunWith(AndroidRunner::class)
class SplashFragmentTest {
    @Test
    fun bootstrapSendsSignedOutUserToWelcome() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<out Activity>, launch)
        val started = mutableListOf<Fragment>()
        (controller.get() as FragmentActivity).supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                    started += f
                }
            }, true)
        val activity = controller.setup().get() as FragmentActivity

        // The launch starts on the splash screen, injected from the application's object graph.
        val splash = started.single { it.javaClass.simpleName == "SplashFragment" }
        assertNotNull(field(app, "weed"))
        assertSame(field(app, "weed"), field(splash, "weedManager"))
        assertSame(field(activity, "navigator"), field(splash, "navigator"))

        // Its bootstrap finds nobody signed in and goes on to the welcome screen.
        val host = activity.supportFragmentManager.fragments.single { it is NavHostFragment }
        var screen = host.childFragmentManager.primaryNavigationFragment
        for (step in 1..100) {
            if (screen?.javaClass?.simpleName == "WelcomeFragment") break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            screen = host.childFragmentManager.primaryNavigationFragment
        }
        assertEquals("WelcomeFragment", screen?.javaClass?.simpleName)
    }

    /** An injected field, read where it is declared in the class or its bases. */
    private fun field(owner: Any, name: String): Any? {
        var type: Class<*>? = owner.javaClass
        while (type != null) {
            runCatching { type!!.getDeclaredField(name) }.getOrNull()?.let { it.isAccessible = true; return it.get(owner) }
            type = type.superclass
        }
        error("no field $name in ${owner.javaClass}")
    }
}
