package app.ar.anchor

import android.app.Activity
import app.ar.exception.ArInstallRequestedException
import app.ar.exception.ArNotInstalledException
import app.ar.exception.ArUnknownException
import app.ar.exception.ArUnsupportedException
import com.google.ar.core.ArCoreApk
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException
import kotlinx.coroutines.delay

/**
 * Перевіряє наявність і придатність ARCore на поточному пристрої.
 *
 * Послідовність перевірки:
 * 1. [ArCoreApk.checkAvailability] — визначення доступності ARCore.
 * 2. [ArCoreApk.requestInstall] — запит на встановлення або оновлення, якщо пристрій підтримується.
 *
 * @see ArInstallRequestedException
 * @see ArNotInstalledException
 * @see ArUnsupportedException
 * @see ArUnknownException
 */
class ArInstallChecker {

    /**
     * Ініціювати перевірку і встановлення ARCore.
     *
     * Повторює перевірку кожні 200 мс, доки стан доступності залишається перехідним
     * (наприклад, [ArCoreApk.Availability.UNKNOWN_CHECKING]).
     *
     * @param activity [Activity] для запиту встановлення ARCore.
     * @throws ArUnsupportedException якщо пристрій не підтримує ARCore.
     * @throws ArUnknownException якщо доступність ARCore невідома.
     */
    suspend fun awaitAvailability(activity: Activity) {
        // Each ARCore lookup here goes through ArCoreApk.getInstance(), so the polling loop reuses
        // the same checker on every pass.
        var availability = ArCoreApk.getInstance().checkAvailability(activity)
        while (availability.isTransient) {
            delay(200)
            availability = ArCoreApk.getInstance().checkAvailability(activity)
        }

        // In ARCore, supported also covers devices where ARCore is missing or outdated, so those
        // cases go to requestInstall.
        if (availability.isSupported) {
            requestInstall(activity)
        } else if (availability.isUnsupported) {
            throw ArUnsupportedException()
        } else if (availability.isUnknown) {
            throw ArUnknownException()
        } else {
            throw IllegalStateException()
        }
    }

    /** Прапорець що позначає, чи вже було надіслано запит на встановлення. */
    private var installRequested = false

    /**
     * Запитати встановлення або оновлення ARCore.
     *
     * @param activity [Activity] для відкриття діалогу встановлення.
     * @throws ArInstallRequestedException якщо надіслано запит на встановлення.
     * @throws ArNotInstalledException якщо ARCore не встановлено.
     * @throws ArUnsupportedException якщо пристрій не підтримує ARCore.
     */
    private fun requestInstall(activity: Activity) {
        try {
            // userRequestedInstall is true only until a prompt has been shown. After that, later
            // calls pass false and do not reopen the install flow.
            when (ArCoreApk.getInstance().requestInstall(activity, !installRequested)!!) {
                ArCoreApk.InstallStatus.INSTALLED -> {
                    // Готово.
                }
                ArCoreApk.InstallStatus.INSTALL_REQUESTED -> {
                    // This is set before throwing so the next call passes false.
                    installRequested = true
                    throw ArInstallRequestedException()
                }
                else -> throw ArNotInstalledException()
            }
        } catch (ex: UnavailableDeviceNotCompatibleException) {
            // The ARCore error is wrapped so callers get the same type as an unsupported
            // availability result.
            throw ArUnsupportedException(ex)
        }
    }
}
