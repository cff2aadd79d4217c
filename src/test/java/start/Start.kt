package start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (run.sh): Robolectric plays Android. The application and the launcher activity
 * are started from the manifest, then each line of the script is one user step, and the screen is
 * printed after it.
 *
 *   wait [ms]            let the app run (default 1000 ms)
 *   tap ID|TEXT          tap the view with that id name or text
 *   type ID TEXT         type TEXT into the field with that id name
 *   back                 press back
 *   open URL             open a link in the app (the sign-in redirect, say)
 *   push KEY=VALUE ...   deliver a push message with that data
 *   png FILE             save the screen as a PNG
 */
@RunWith(AndroidRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    private lateinit var controller: ActivityController<out Activity>
    private val activity get() = controller.get()

    @Test
    fun play() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<out Activity>
        println("> launch ${launch.component!!.flattenToShortString()}")
        controller = Robolectric.buildActivity(cls, launch)
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(Screens, true)
        controller.setup()
        printScreen()
        for (line in File(System.getProperty("start.script")!!).readLines()) {
            val step = line.trim()
            if (step.isEmpty() || step.startsWith("#")) continue
            println("> $step")
            perform(step.split(Regex("\\s+"), limit = 3))
            printScreen()
        }
    }

    private fun perform(words: List<String>) {
        when (words[0]) {
            "wait" -> settle(words.getOrNull(1)?.toLong() ?: 1000)
            "tap" -> touch(find(words.drop(1).joinToString(" "))).also { settle(300) }
            "type" -> (find(words[1]) as EditText).setText(words.getOrElse(2) { "" }).also { settle(300) }
            "back" -> activity.onBackPressed().also { settle(300) }
            "open" -> {
                controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(words[1])))
                settle(1000)
            }
            "push" -> {
                val data = Bundle()
                words.drop(1).joinToString(" ").split(Regex("\\s+")).forEach {
                    val (key, value) = it.split("=", limit = 2)
                    data.putString(key, value)
                }
                val service = activity.packageManager.queryIntentServices(
                    Intent("com.google.firebase.MESSAGING_EVENT").setPackage(activity.packageName), 0
                ).first().serviceInfo.name
                @Suppress("UNCHECKED_CAST")
                val messaging = Robolectric.buildService(Class.forName(service) as Class<android.app.Service>).create().get()
                (messaging as com.google.firebase.messaging.FirebaseMessagingService).onMessageReceived(RemoteMessage(data))
                settle(1000)
            }
            "png" -> savePng(File(words[1]))
            else -> error("unknown step: ${words[0]}")
        }
    }

    /** Runs the main looper and the clock for [ms], giving background threads the same time. */
    private fun settle(ms: Long) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            left -= 50
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger down and up on the middle of [view], delivered to its window as the screen would. */
    private fun touch(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val window = view.rootView
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Prints each screen of the navigation graph as it comes up, between the steps too. */
    private object Screens : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f.parentFragment is NavHostFragment) println("  -> ${f.javaClass.simpleName}")
        }
    }

    private fun roots(): List<View> {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        return listOfNotNull(activity.window.decorView, dialog?.takeIf { it.isShowing }?.window?.decorView)
    }

    private fun find(key: String): View =
        roots().reversed().firstNotNullOfOrNull { root -> visible(root).lastOrNull { idName(it.second) == key } }?.second
            ?: roots().reversed().firstNotNullOfOrNull { root -> visible(root).lastOrNull { text(it.second) == key } }?.second
            ?: error("no visible view \"$key\"")

    private fun visible(view: View, depth: Int = 0): List<Pair<Int, View>> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visible(group.getChildAt(it), depth + 1) } }
        return listOf(depth to view) + children.orEmpty()
    }

    private fun idName(view: View) =
        if (view.id == View.NO_ID || view.id == 0) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    private fun text(view: View) = (view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }

    private fun printScreen() {
        val host = (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.firstOrNull { it is NavHostFragment } as? NavHostFragment
        val destination = host?.navController?.currentDestination
        val fragment = host?.childFragmentManager?.primaryNavigationFragment
        println("  screen: ${destination?.let { activity.resources.getResourceEntryName(it.id) }} (${fragment?.javaClass?.simpleName ?: activity.javaClass.simpleName})")
        for ((index, root) in roots().withIndex()) {
            if (index > 0) println("  dialog:")
            for ((depth, view) in visible(root)) {
                val id = idName(view)
                val text = text(view)
                if (id == null && text == null) continue
                println("  " + "  ".repeat(depth) + listOfNotNull(id, view.javaClass.simpleName, text?.let { "\"$it\"" }).joinToString(" "))
            }
        }
    }

    /** The activity's window, with a showing dialog's window drawn over its middle. */
    private fun savePng(file: File) {
        val base = activity.window.decorView
        val bitmap = Bitmap.createBitmap(base.width.coerceAtLeast(1), base.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (root in roots()) {
            canvas.save()
            if (root !== base) canvas.translate((base.width - root.width) / 2f, (base.height - root.height) / 2f)
            root.draw(canvas)
            canvas.restore()
        }
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved ${file.path}")
    }
}

fun main(args: Array<String>) {
    System.setProperty("start.script", args[0])
    val result = JUnitCore.runClasses(Start::class.java)
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}
