package start

import java.io.File
import java.lang.reflect.Method
import java.util.Properties
import org.junit.internal.AssumptionViolatedException
import org.junit.internal.runners.model.EachTestNotifier
import org.junit.runner.notification.RunNotifier
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as the app's host: like Android, it creates the content providers the manifest
 * declares (Firebase's and androidx.startup's initializers) before the application's onCreate.
 * While the manifest's application class is not built yet, there is no app to start and the run
 * is skipped.
 */
class AndroidRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun runChild(method: FrameworkMethod, notifier: RunNotifier) {
        val application = applicationClassName()
        if (runCatching { Class.forName(application) }.isFailure) {
            EachTestNotifier(notifier, describeChild(method)).addFailedAssumption(
                AssumptionViolatedException("$application is not built yet"))
            return
        }
        super.runChild(method, notifier)
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    private fun applicationClassName(): String {
        val config = Properties().apply {
            AndroidRunner::class.java.getResourceAsStream("/com/android/tools/test_config.properties")!!.use { load(it) }
        }
        val manifest = File(config.getProperty("android_merged_manifest")).readText()
        val name = Regex("<application[^>]*android:name=\"([^\"]+)\"").find(manifest)!!.groupValues[1]
        return if (name.startsWith(".")) config.getProperty("android_custom_package") + name else name
    }
}
