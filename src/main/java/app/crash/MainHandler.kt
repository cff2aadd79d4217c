/*
 * Builds the main-thread Handler shared through the companion object. When asked for an async
 * handler, it uses the public async factory on newer Android versions and a hidden constructor on
 * older ones. If neither is available, it falls back to a plain handler.
 */
package app.crash

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainHandler {
    companion object {
        @Volatile private var choreographer: Choreographer? = null

        /**
         * Created once, when the companion object initializes. If creating the handler throws,
         * runCatching swallows the error and leaves this null.
         */
        val handler =
           runCatching { HandlerWrapper(createHandler(Looper.getMainLooper(), true)) }.getOrNull()

        @Suppress("ReturnCount")
        fun createHandler(looper: Looper, async: Boolean): Handler {
            if (async) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // From Android P on, the async factory is reached by reflection and invoked
                    // statically with the given looper.
                    return Handler::class.java
                        .getDeclaredMethod("createAsync", Looper::class.java)
                        .invoke(null, looper) as Handler
                }

                // Older platforms only expose the async flag through a hidden constructor
                try {
                    val constructor =
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                    // The null callback and true flag make messages posted here asynchronous.
                    return constructor.newInstance(looper, null, true)
                } catch (_: NoSuchMethodException) {}
            }
            // Reached when async is false or the hidden constructor is missing.
            return Handler(looper)
        }
    }
}
