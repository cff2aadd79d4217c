/*
 * Opens the fragment's uri in a Custom Tab of a preferred browser, or hands it to the fragment's
 * navigator when no such browser is found. During construction it asks PackageManager which apps
 * handle browsable http VIEW intents and also expose the Custom Tabs service, then picks one
 * package from a fixed preference list. With a package found, it binds the service through
 * launchOnLifecycle and unbinds on ON_DESTROY. The connection warms the browser and opens a
 * session. Both the uri setter and the connect callback send the prefetch hint, so it is sent
 * whichever of the two happens first.
 */
package app.customtabs

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.device.launchOnLifecycle
import app.resources.ColorIds
import app.toolbar.ErrorHandlingFragment

class CustomTabsHelper(private val fragment: Fragment) {

    var uri: Uri? = null
        set(value) {
            field = value
            // Before the service connects, session is null and the hint is skipped here;
            // onCustomTabsServiceConnected sends it later.
            session?.mayLaunchUrl(uri, null, null)
        }

    private var session: CustomTabsSession? = null
    /**
     * Computed once at construction. It stays null if the fragment has no context yet or no listed
     * browser qualifies, and then launch() falls back to the navigator.
     */
    private val packageName = resolveInfo().findPreferredPackage()

    private val connection = TabsServiceConnection()
    /**
     * Kept so that unbinding goes through the same context that did the binding.
     */
    private var boundContext: Context? = null

    init {
        packageName?.let { packageName ->
            fragment.launchOnLifecycle {
                val context = fragment.requireContext()
                CustomTabsClient.bindCustomTabsService(
                    context,
                    packageName,
                    connection
                )
                boundContext = context
            }
            fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Runs only if a bind happened. Clearing session keeps the uri setter from
                    // using a dead session.
                    boundContext?.unbindService(connection)
                    boundContext = null
                    session = null
                }
            })
        }
    }

    private fun resolveInfo(): CustomTabsResolveInfo {
        val context = fragment.context ?: return CustomTabsResolveInfo()
        val packageManager = context.packageManager

        // VIEW intent for a browsable http URI
        val activityIntent = Intent().apply {
            action = Intent.ACTION_VIEW
            addCategory(Intent.CATEGORY_BROWSABLE)
            // An http URI with an empty body, so that any generic web handler matches.
            data = Uri.fromParts("http", "", null)
        }

        // Get all apps that can handle VIEW intents
        val resolvedActivityList =
            packageManager.queryIntentActivities(activityIntent, PackageManager.MATCH_ALL)

        // Get default VIEW intent handler that can handle non-file URIs
        val defaultHandler = packageManager.queryIntentActivities(
            activityIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        // A default exists only when exactly one activity matches; several matches mean no default
        // is set. That single handler is kept only if it also serves Custom Tabs, e.g. one match
        // without the service gives null.
        val defaultInfo =
            if (defaultHandler.size == 1) defaultHandler.find { supportsCustomTabs(packageManager, it) }
            else null

        // Get Custom Tabs compatible apps by going through the list of all
        // VIEW handlers and checking if they support the Custom Tabs.
        val installedApps = resolvedActivityList
            .filter { supportsCustomTabs(packageManager, it) }

        return CustomTabsResolveInfo(defaultInfo, installedApps)
    }

    /**
     * The int-flag resolveService overload is deprecated on newer API levels.
     */
    @Suppress("DEPRECATION")
    private fun supportsCustomTabs(
        manager: PackageManager,
        info: ResolveInfo
    ): Boolean {
        val serviceIntent = Intent().apply {
            action = ACTION_CUSTOM_TABS_CONNECTION
            // Limits service resolution to this activity's package.
            setPackage(info.activityInfo.packageName)
        }

        // Check if this package also resolves the Custom Tabs service.
        return manager.resolveService(serviceIntent, 0) != null
    }

    private fun launchCustomTab() {
        // Returns silently if there is no address or the fragment is detached.
        val uri = uri ?: return
        val context = fragment.context ?: return

        val customTabsIntent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(
                CustomTabColorSchemeParams.Builder()
                    .setToolbarColor(context.getColor(ColorIds.toolbar))
                    .setSecondaryToolbarColor(context.getColor(ColorIds.toolbarSecondary))
                    .setNavigationBarColor(context.getColor(ColorIds.toolbar))
                    .setNavigationBarDividerColor(context.getColor(ColorIds.toolbarSecondary))
                    .build()
            )
            .build()
            .apply {
                // Pins the chosen browser so another VIEW handler cannot take the intent.
                intent.setPackage(packageName)
                // Tells the browser which app opened the page, using the android-app scheme.
                intent.putExtra(
                    Intent.EXTRA_REFERRER,
                    Uri.parse("android-app://${context.packageName}")
                )
            }

        customTabsIntent.launchUrl(context, uri)
    }

    /**
     * The fallback only works for ErrorHandlingFragment; for any other fragment launch() does
     * nothing.
     */
    private fun launchInFragment() {
        (fragment as? ErrorHandlingFragment)?.let { errorFragment ->
            val uri = uri ?: return

            errorFragment.navigator.openUri(uri)
        }
    }

    fun launch() {
        // Chooses once from the package resolved at construction, not from whether a session is
        // connected.
        if (packageName != null) launchCustomTab()
        else launchInFragment()
    }

    inner class TabsServiceConnection : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(
            name: ComponentName,
            customTabsClient: CustomTabsClient
        ) {
            customTabsClient.warmup(0L)
            session = customTabsClient.newSession(CustomTabsSessionCallback())
            // Repeats the prefetch hint for a uri that was set before the connection existed.
            uri?.let { session?.mayLaunchUrl(it, null, null) }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Only drops the session; the binding itself is released on ON_DESTROY.
            session = null
        }

        inner class CustomTabsSessionCallback : CustomTabsCallback()
    }

    private data class CustomTabsResolveInfo(
        val default: ResolveInfo? = null,
        val installed: List<ResolveInfo> = emptyList()
    ) {
        /**
         * The default handler wins if it is listed. Otherwise the list order decides, not install
         * order. E.g. default unlisted, installed = brave and chrome, result = chrome. A null
         * default never matches.
         */
        fun findPreferredPackage(): String? {
            val defaultPackage = default?.activityInfo?.packageName
            if (defaultPackage in preferredPackages) {
                return defaultPackage
            }

            val packageNames = installed.map { it.activityInfo.packageName }
            return preferredPackages.find { it in packageNames }
        }

        companion object {
            /**
             * Order is the priority used when the default handler is not in this list.
             */
            private val preferredPackages = listOf(
                "com.android.chrome",
                "com.sec.android.app.sbrowser",
                "com.brave.browser",
                "com.microsoft.emmx",
            )
        }
    }

}
