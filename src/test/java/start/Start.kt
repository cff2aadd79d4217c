package start

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.RemoteMessage
import com.elnerel.mission.App
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.camera.PhoneCamera
import testing.Phone
import testing.drag
import testing.pinch
import testing.register
import testing.signIn
import testing.views
import com.google.ar.sceneform.ArSceneView
import standin.ar.GroundSession

/**
 * The start command (run.sh): Robolectric plays Android. The application and the launcher activity
 * are started from the manifest, then each line of the script is one user step, and the screen is
 * printed after it (a switch or check box with its state, on or off).
 *
 *   wait [ms]            let the app run (default 1000 ms)
 *   tap ID|TEXT[#N]      tap the view with that id name or text (the Nth of them), scrolled into the window first
 *   longtap ID|TEXT      press it long
 *   swipe ID|TEXT        drag a finger up that view (a list: it scrolls on)
 *   pinch ID SCALE       two fingers on the view with that id name, SCALE times as far apart at the end (a map zooms)
 *   type ID TEXT         type TEXT into the field with that id name (or the field of that text input layout)
 *   enter ID             press the keyboard's action key (or Enter) on that field
 *   pick ID VALUE        turn the picker with that id name to VALUE (a value it shows, or its number)
 *   permission grant|deny  answer the oldest pending system request (permissions, turning Bluetooth on)
 *   back                 press back (a showing dialog takes it first)
 *   open URL             open a link in the app (the sign-in redirect, say)
 *   mail EMAIL           open the newest link the cloud mailed to EMAIL
 *   wifi SSID            put the phone on the Wi-Fi network SSID
 *   push KEY=VALUE ...   deliver a push message with that data
 *   notification TEXT    tap the app's notification with that title or text
 *   camera FILE          hold the phone's camera over the picture in FILE (a QR code, say)
 *   place LAT LON        put the phone at that place (what its location reports)
 *   walk X Z             carry the phone to X Z metres from where its camera's AR session started
 *   png FILE             save the screen as a PNG
 *   cloud PATH [BODY]    steer the cloud stand-in: POST BODY (or @FILE's text) to its __standin/PATH;
 *                        a seed's mowers are brought up first (Mowers)
 *   get PATH             print what the cloud stand-in holds at its __standin/PATH
 *   signin EMAIL PASSWORD  sign in as on an earlier run (only before the launch)
 *   register EMAIL PASSWORD NAME  create an account on the registration page the app's web view shows
 *   mower SERIAL zone-training  the mower's user begins its zone training on the mower itself
 *
 * ID or TEXT names the last such view on the screen; ID#N or TEXT#N the Nth of them. Tap, longtap, swipe,
 * pinch, type, enter and pick reach only the topmost window (the newest showing dialog, else the activity):
 * a view under a showing dialog fails the step, as the dialog takes the touch and the keyboard.
 *
 * The cloud and signin steps at the top of the script run before the launch. With the screen, each
 * message a mower got, each notification the app posted and each activity it started for another app
 * (`started: ACTION data`) since the step before are printed.
 */
@RunWith(AndroidRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class Start {
    private lateinit var controller: ActivityController<out Activity>
    private val activity get() = controller.get()
    private val requests = mutableListOf<ShadowActivity.IntentForResult>()
    private val started = mutableListOf<Intent>()
    private val mowers by lazy { Mowers(RuntimeEnvironment.getApplication()) }
    private val notified = mutableSetOf<Notification>()
    private var wifi: NetworkCapabilities? = null
    private val toldOfWifi = mutableSetOf<ConnectivityManager.NetworkCallback>()

    @Test
    fun play() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(launch.component!!.className) as Class<out Activity>
        val steps = File(System.getProperty("start.script")!!).readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val before = steps.takeWhile { it.startsWith("cloud ") || it.startsWith("signin ") }
        for (step in before) {
            println("> $step")
            perform(step.split(Regex("\\s+"), limit = 3))
        }
        Phone.install(app)
        println("> launch ${launch.component!!.flattenToShortString()}")
        controller = Robolectric.buildActivity(cls, launch)
        (activity as? FragmentActivity)?.supportFragmentManager?.let {
            it.registerFragmentLifecycleCallbacks(Screens, true)
            it.fragmentFactory = Screens.factory
        }
        controller.setup()
        printScreen()
        for (step in steps.drop(before.size)) {
            println("> $step")
            perform(step.split(Regex("\\s+"), limit = 3))
            printScreen()
        }
    }

    private fun perform(words: List<String>) {
        when (words[0]) {
            "wait" -> settle(words.getOrNull(1)?.toLong() ?: 1000)
            "tap" -> touch(onTop(words.drop(1).joinToString(" ")), 0).also { settle(300) }
            "longtap" -> touch(onTop(words.drop(1).joinToString(" ")), ViewConfiguration.getLongPressTimeout() + 200L).also { settle(300) }
            "swipe" -> drag(onTop(words.drop(1).joinToString(" ")), 0.9f, 0.1f).also { settle(500) }
            "pinch" -> pinch(onTop(words[1]), words[2].toFloat()).also { settle(300) }
            "type" -> field(words[1]).apply { requestFocus(); setText(words.getOrElse(2) { "" }); setSelection(length()) }.also { settle(300) }
            "enter" -> {
                val field = field(words[1])
                val action = field.imeOptions and EditorInfo.IME_MASK_ACTION
                if (action != EditorInfo.IME_ACTION_UNSPECIFIED && action != EditorInfo.IME_ACTION_NONE) field.onEditorAction(action)
                else for (it in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) field.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_ENTER))
                settle(300)
            }
            "pick" -> {
                val picker = onTop(words[1]) as NumberPicker
                val old = picker.value
                picker.value = picker.displayedValues?.indexOf(words[2])?.takeIf { it >= 0 }?.plus(picker.minValue) ?: words[2].toInt()
                shadowOf(picker).onValueChangeListener?.onValueChange(picker, old, picker.value)
                settle(300)
            }
            "permission" -> answer(systemRequests().removeFirstOrNull() ?: error("no permission request pending"), words[1] == "grant").also { settle(1000) }
            "back" -> (ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.onBackPressed() ?: activity.onBackPressed()).also { settle(300) }
            "open" -> {
                controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(words[1])))
                settle(1000)
            }
            "mail" -> {
                val links = Json.parseToJsonElement(URL(cloud("mail?email=" + URLEncoder.encode(words[1], "UTF-8"))).readText()).jsonArray
                val link = links.lastOrNull()?.jsonPrimitive?.content ?: error("no mail to ${words[1]}")
                println("  opens $link")
                controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                settle(1000)
            }
            "wifi" -> {
                val app = RuntimeEnvironment.getApplication()
                val info = WifiInfo.Builder().setSsid(words[1].toByteArray()).setBssid("02:00:00:00:01:00").build()
                shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
                val capabilities = ShadowNetworkCapabilities.newInstance().also {
                    shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    shadowOf(it).setTransportInfo(info)
                }
                val connectivity = app.getSystemService(ConnectivityManager::class.java)
                shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
                wifi = capabilities
                toldOfWifi.clear()
                settle(300)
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
            "notification" -> {
                val key = words.drop(1).joinToString(" ")
                val notification = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.lastOrNull { posted ->
                    listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).any { posted.extras.getCharSequence(it)?.toString() == key }
                } ?: error("no notification \"$key\"")
                // The notification's intent reaches the running activity (single task), as Android hands it over.
                println("  taps the notification on channel ${notification.channelId}")
                controller.newIntent(shadowOf(notification.contentIntent).savedIntent)
                settle(1000)
            }
            "camera" -> PhoneCamera.show(File(words[1]), activity.window.decorView).also { settle(1000) }
            "walk" -> {
                val camera = views(activity.window.decorView).filterIsInstance<ArSceneView>().firstOrNull() ?: error("no camera view")
                (camera.session as GroundSession).carryTo(words[1].toFloat(), words[2].toFloat())
                settle(1000)
            }
            "place" -> {
                val (latitude, longitude) = words.drop(1).joinToString(" ").split(Regex("\\s+")).map { it.toDouble() }
                shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
                    it.latitude = latitude
                    it.longitude = longitude
                    it.accuracy = 5f
                    it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
                settle(300)
            }
            "png" -> savePng(File(words[1]))
            "cloud" -> {
                val body = words.getOrNull(2)?.let { if (it.startsWith("@")) File(it.drop(1)).readText() else it }.orEmpty()
                    .let { if (words[1] == "seed") mowers.bringUp(Json.parseToJsonElement(it).jsonObject).toString() else it }
                val http = URL(cloud(words[1])).openConnection() as HttpURLConnection
                http.requestMethod = "POST"
                http.doOutput = true
                http.outputStream.use { it.write(body.toByteArray()) }
                println("  cloud: ${http.responseCode}")
            }
            "get" -> {
                val http = URL(cloud(words[1])).openConnection() as HttpURLConnection
                println("  cloud: ${http.responseCode} " + (if (http.responseCode < 400) http.inputStream else http.errorStream)?.use { it.readBytes().decodeToString() }.orEmpty())
            }
            "mower" -> mowers.mower(words[1]).also { check(words[2] == "zone-training") { "unknown mower step: ${words[2]}" } }.startZoneTraining().also { settle(300) }
            "signin" -> signIn(RuntimeEnvironment.getApplication() as App, System.getProperty("mission.cloud.url")!!, words[1], words[2])
            "register" -> {
                val web = roots().firstNotNullOf { root -> visible(root).map { it.second }.filterIsInstance<WebView>().firstOrNull() }
                val (password, name) = words[2].split(Regex("\\s+"), limit = 2)
                register(web, System.getProperty("mission.cloud.url")!!, words[1], password, name)
                settle(1000)
            }
            else -> error("unknown step: ${words[0]}")
        }
    }

    private fun cloud(path: String) = System.getProperty("mission.cloud.url") + "/__standin/" + path

    /** Runs the main looper and the clock for [ms], giving background threads the same time. */
    private fun settle(ms: Long) {
        var left = ms
        while (left > 0) {
            tellOfWifi()
            systemRequests()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            roots().forEach(::frame)
            Thread.sleep(50)
            left -= 50
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** What a drawn frame does for the views that slide as it draws (the drawer opening and shutting); Robolectric draws none. */
    private fun frame(view: View) = views(view).forEach { it.computeScroll() }

    /**
     * The system's screens the app started for a result and that are not answered yet (permission
     * requests, turning Bluetooth on); as Android does, a request to turn Bluetooth on while it is
     * on is answered at once. Each other activity the app started for another app is kept to print.
     */
    private fun systemRequests(): MutableList<ShadowActivity.IntentForResult> {
        if (!::controller.isInitialized) return requests
        while (true) {
            val next = shadowOf(activity).nextStartedActivityForResult ?: break
            val asks = next.intent.hasExtra(PERMISSION_NAMES) || next.intent.action == BluetoothAdapter.ACTION_REQUEST_ENABLE
            if (!asks && !forThisApp(next.intent)) started += next.intent
            if (asks || next.requestCode >= 0) requests += next
        }
        requests.filter { it.intent.action == BluetoothAdapter.ACTION_REQUEST_ENABLE && bluetooth.isEnabled }.forEach { requests -= it; answer(it, true) }
        return requests
    }

    /** The user's answer to a system request: the permissions it asks for granted or denied, or Bluetooth turned on or not. */
    private fun answer(request: ShadowActivity.IntentForResult, granted: Boolean) {
        val names = request.intent.getStringArrayExtra(PERMISSION_NAMES)
        val result = Intent()
        if (names != null) {
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // Precise location, as the system's location dialog gives it, grants approximate location too.
            if (granted) app.grantPermissions(*names, *names.filter { it == Manifest.permission.ACCESS_FINE_LOCATION }.map { Manifest.permission.ACCESS_COARSE_LOCATION }.toTypedArray())
            else app.denyPermissions(*names)
            result.putExtra(PERMISSION_NAMES, names).putExtra(PERMISSION_RESULTS, IntArray(names.size) { if (granted) 0 else -1 })
        } else if (granted) shadowOf(bluetooth).setEnabled(true)
        println("  ${if (granted) "granted" else "denied"}: ${names?.joinToString() ?: request.intent.action}")
        shadowOf(activity).receiveResult(request.intent, if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED, result)
    }

    /** An intent for this app's own package or components (one of its activities, the restart). */
    private fun forThisApp(intent: Intent): Boolean {
        val app = RuntimeEnvironment.getApplication()
        return (intent.component?.packageName ?: intent.`package` ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.packageName) == app.packageName
    }

    private val bluetooth get() = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java).adapter

    /** As Android does, each network callback hears of the Wi-Fi network the phone is on, a callback registered later too. */
    private fun tellOfWifi() {
        val capabilities = wifi ?: return
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        for (callback in shadowOf(connectivity).networkCallbacks.toList()) if (toldOfWifi.add(callback)) {
            callback.onAvailable(connectivity.activeNetwork!!)
            callback.onCapabilitiesChanged(connectivity.activeNetwork!!, capabilities)
        }
    }

    /** The view scrolled into its window, then a finger down on the middle of what shows of it, held for [holdMs], and up, delivered to its window as the screen would. */
    private fun touch(view: View, holdMs: Long) {
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val shown = Rect().takeIf { view.getGlobalVisibleRect(it) } ?: Rect(0, 0, view.width, view.height).apply {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            offset(at[0], at[1])
        }
        val x = shown.exactCenterX()
        val y = shown.exactCenterY()
        val window = view.rootView
        val time = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            if (action == MotionEvent.ACTION_UP && holdMs > 0) settle(holdMs)
            val event = MotionEvent.obtain(time, android.os.SystemClock.uptimeMillis(), action, x, y, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /** Prints each screen of the navigation graph as it comes up, between the steps too. */
    private object Screens : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            if (f.parentFragment is NavHostFragment) println("  -> ${f.javaClass.simpleName}")
        }

        /** Names a screen that the graph goes to but that is not built yet (the app then fails as it would). */
        val factory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try { super.instantiate(classLoader, className) } catch (e: Fragment.InstantiationException) { println("  -> $className: not built"); throw e }
        }
    }

    /** The activity's window, then each showing dialog's, oldest first. */
    private fun roots(): List<View> =
        listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().distinct().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    /** The text field with that id name, or the one inside the text input layout with it. */
    private fun field(key: String): EditText = onTop(key).let { it as? EditText ?: (it as TextInputLayout).editText!! }

    /** The view that [find] names, which must be in the topmost window: a showing dialog takes the touches and the keyboard, as on a phone. */
    private fun onTop(key: String): View {
        val view = find(key)
        val top = roots().last()
        check(view.rootView === top) { "\"$key\" is under a showing dialog (${visible(top).firstNotNullOfOrNull { text(it.second) }?.let { "\"$it\"" }}), which takes the touch: answer it first" }
        return view
    }

    /**
     * The visible view with that id name or text, the last of them on the screen; KEY#N is the Nth of them (a row of a
     * list, say). A list's rows below the window are made as the user scrolls it down to them.
     */
    private fun find(key: String): View {
        val (name, nth) = Regex("(.+)#(\\d+)").matchEntire(key)?.destructured?.let { (name, nth) -> name to nth.toInt() } ?: (key to 0)
        val of = { views: List<View> -> if (nth > 0) views.getOrNull(nth - 1) else views.lastOrNull() }
        while (true) {
            roots().reversed().firstNotNullOfOrNull { root -> of(visible(root).map { it.second }.filter { idName(it) == name }) }?.let { return it }
            roots().reversed().firstNotNullOfOrNull { root -> of(visible(root).map { it.second }.filter { text(it) == name }) }?.let { return it }
            val lists = roots().flatMap { visible(it) }.map { it.second }.filterIsInstance<RecyclerView>().filter { it.canScrollVertically(1) }
            if (lists.isEmpty()) error("no visible view \"$key\"")
            lists.forEach { it.scrollBy(0, it.height / 2) }
            settle(300)
        }
    }

    private fun visible(view: View, depth: Int = 0): List<Pair<Int, View>> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val children = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { visible(group.getChildAt(it), depth + 1) } }
        return listOf(depth to view) + children.orEmpty()
    }

    private fun idName(view: View) =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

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
                val checked = (view as? CompoundButton)?.let { if (it.isChecked) "on" else "off" }
                println("  " + "  ".repeat(depth) + listOfNotNull(id, view.javaClass.simpleName, text?.let { "\"$it\"" }, checked).joinToString(" "))
            }
        }
        for (notification in shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications) if (notified.add(notification)) {
            val extras = notification.extras
            println("  notification: " + listOfNotNull(extras.getCharSequence(Notification.EXTRA_TITLE), extras.getCharSequence(Notification.EXTRA_TEXT)).joinToString(" / ") { "\"$it\"" })
        }
        for (request in systemRequests()) println("  system asks: " + (request.intent.getStringArrayExtra(PERMISSION_NAMES)?.joinToString() ?: request.intent.action))
        for (intent in started) println("  started: " + listOfNotNull(intent.action, intent.dataString ?: intent.component?.flattenToShortString() ?: intent.`package`).joinToString(" "))
        started.clear()
        mowers.printReceived()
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

private const val PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
private const val PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS"

fun main(args: Array<String>) {
    System.setProperty("start.script", args[0])
    val result = JUnitCore.runClasses(Start::class.java)
    result.failures.forEach { println(it.trace) }
    System.exit(if (result.wasSuccessful()) 0 else 1)
}
