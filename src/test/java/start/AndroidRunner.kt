package start

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric as the app's host: like Android, it creates the content providers the manifest
 * declares (Firebase's and androidx.startup's initializers) before the application's onCreate.
 * The handler the app sets for uncaught exceptions (Crashlytics', which ends the process) goes
 * with the app, as the process it belongs to would: the JVM's is restored after each test.
 */
class AndroidRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    private var hostHandler: Thread.UncaughtExceptionHandler? = null

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        hostHandler = Thread.getDefaultUncaughtExceptionHandler()
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    override fun finallyAfterTest(method: FrameworkMethod) {
        super.finallyAfterTest(method)
        Thread.setDefaultUncaughtExceptionHandler(hostHandler)
    }
}
