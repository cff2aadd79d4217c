package testing

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.button.ButtonConfig
import app.resources.ResourceIds
import app.toolbar.ItemAdapter
import com.elnerel.mission.R
import com.elnerel.mission.ui.MainActivity
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app launched as Android launches it (its launcher intent), against the stand-in cloud that
 * the "mission.cloud.url" setting names, and the steps a user takes on it. A screen whose class is
 * not built yet shows as an empty fragment, so a route to it can still be followed.
 */
class RunningApp {
    private val app = RuntimeEnvironment.getApplication()
    val controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
    val activity: MainActivity get() = controller.get()

    init {
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { Fragment() }
        }
        controller.setup()
    }

    private val host get() = activity.supportFragmentManager.findFragmentById(ResourceIds.nav_host_fragment_container) as NavHostFragment
    val navController: NavController get() = host.navController
    val screen: Fragment? get() = host.childFragmentManager.primaryNavigationFragment
    val destination: Int? get() = navController.currentDestination?.id

    /** Lets the app run (main looper, clock and background threads) until [done] holds, for up to 10 s. */
    fun waitUntil(what: String, done: () -> Boolean) {
        for (step in 1..200) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        assertTrue("waited for $what; on ${screen?.javaClass?.simpleName}", done())
    }

    /** Lets the app run for [ms], as a user who takes that long. */
    fun idle(ms: Long) {
        for (step in 1..ms / 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    inline fun <reified T : Fragment> waitFor(): T {
        waitUntil(T::class.java.simpleName) { screen is T }
        return screen as T
    }

    fun waitForDestination(id: Int) = waitUntil(activity.resources.getResourceEntryName(id)) { destination == id }

    fun view(id: Int): View = screen!!.requireView().findViewById(id)

    fun tap(id: Int) = tap(view(id))

    /** A finger down and up on the middle of the view, delivered to its window as the screen would. */
    fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the drawer with the toolbar's menu button, scrolls to its row that reads [text] and taps it. */
    fun openFromDrawer(text: String) {
        tap(activity.findViewById<View>(R.id.leftIcon))
        val rows = activity.findViewById<RecyclerView>(R.id.list)
        // Android slides the drawer open as it draws the frames (computeScroll); Robolectric draws none.
        val drawer = activity.findViewById<View>(R.id.drawer_layout)
        waitUntil("the drawer's row $text") { drawer.computeScroll(); activity.drawerManager.isDrawerOpen() && (rows.adapter as ItemAdapter).currentList.any { (it as ButtonConfig).subtitle == text } }
        rows.scrollToPosition((rows.adapter as ItemAdapter).currentList.indexOfFirst { (it as ButtonConfig).subtitle == text })
        waitUntil("the row $text") { rows.children.any { (it as TextView).text == text } }
        tap(rows.children.first { (it as TextView).text == text })
        // The drawer slides shut the same way, off the screen it covers, and its shade goes (a frame later).
        waitUntil("the drawer shut") { drawer.computeScroll(); !(drawer as DrawerLayout).isDrawerVisible(GravityCompat.START) }
        drawer.computeScroll()
    }

    fun type(id: Int, text: String) {
        when (val field = view(id)) {
            is TextInputLayout -> field.editText!!.setText(text)
            else -> (field as EditText).setText(text)
        }
    }

    /** Opens a link in the app, as the browser or mail app hands it over (the sign-in redirect). */
    fun open(url: String) {
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
