package testing

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.core.view.children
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
import org.robolectric.shadows.ShadowDialog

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

    /** Lets the app run (main looper, clock and background threads) until [done] holds, for up to [seconds]. */
    fun waitUntil(what: String, seconds: Int = 20, done: () -> Boolean) {
        for (step in 1..seconds * 20) {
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

    /** The view with that id on the screen, or else in the activity (the toolbar, the drawer). */
    fun view(id: Int): View = screen!!.requireView().findViewById(id) ?: activity.findViewById(id)

    fun tap(id: Int) = tap(view(id))

    /**
     * The view scrolled into the window, then a finger down and up on its middle, delivered to its window as the screen would.
     * A showing dialog takes the touch, as on a phone: the view must be in the topmost window.
     */
    fun tap(view: View) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        // A frame's time, so that what is pending (a layout, a list's changes) is done before the finger lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val top = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.window?.decorView
        assertTrue("tapped ${view.javaClass.simpleName} under a showing dialog (${top?.findViewById<TextView>(android.R.id.message)?.text}) on ${screen?.javaClass?.simpleName}", top == null || top === view.rootView)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Refuses the camera that a scanner asks for as it opens: Cancel on its reason, then on the app's prompt that follows. */
    fun refuseCamera() = repeat(2) {
        waitUntil("the camera's question") { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))
    }

    /** Waits for the dialog that reads [message] and taps its positive button, as the user who has read it. */
    fun answer(message: String) {
        val dialog = { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == message } }
        waitUntil("the dialog \"$message\"") { dialog() != null }
        tap(dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /** Opens the drawer with the toolbar's menu button, scrolls to its row that reads [text] and taps it. */
    fun openFromDrawer(text: String) = inDrawer { drawer ->
        val rows = drawer.findViewById<RecyclerView>(R.id.list)
        val entries = { (rows.adapter as ItemAdapter).currentList.map { (it as ButtonConfig).subtitle } }
        waitUntil("the drawer's row $text") { text in entries() }
        rows.scrollToPosition(entries().indexOf(text))
        waitUntil("the row $text") { rows.children.any { (it as TextView).text == text } }
        rows.children.first { (it as TextView).text == text }
    }

    /**
     * Opens the drawer with the toolbar's menu button, taps the view of it that [pick] gives, and lets the drawer
     * shut. Android slides the drawer as it draws the frames (computeScroll); Robolectric draws none.
     */
    fun inDrawer(pick: (DrawerLayout) -> View) {
        tap(activity.findViewById<View>(R.id.leftIcon))
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        waitUntil("the drawer open") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        tap(pick(drawer))
        // The frame after the drawer is shut clears its scrim, which takes taps while it shows.
        waitUntil("the drawer shut") { !drawer.isDrawerVisible(GravityCompat.START).also { drawer.computeScroll() } }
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
