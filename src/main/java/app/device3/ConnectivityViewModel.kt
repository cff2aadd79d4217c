/*
 * Works out which transports a mower supports and publishes them together with its device session.
 * loadTransports runs inside launchTask. It gets an initialized handler instance, opens a setup
 * for the serial number, runs each capability check in turn, and finally writes the result to
 * transportsData. Callers observe that result through transports.
 */
package app.device3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.device.BaseLoadingViewModel
import app.device.NotificationHandler

class ConnectivityViewModel constructor(
    private val manager: NotificationHandler,
) : BaseLoadingViewModel() {
    /**
     * Pairs the session from getSession with the supported transports. It is written only as the
     * last step, so if an earlier call throws, no value is posted.
     */
    private val transportsData = MutableLiveData<Pair<pairing2.Mower, Set<Transport>>>()
    val transports: LiveData<Pair<pairing2.Mower, Set<Transport>>>
        get() = transportsData

    enum class Transport {
        BLUETOOTH,
        CELLULAR,
        RADIO_LINK,
        WIFI,
        WIFI_OVER_BLUETOOTH,
        WIFI_OVER_QR_CODE,
    }

    fun loadTransports(serialNumber: String) = launchTask {
        // Obtain manager.
        val manager = manager.getInitializedInstance()

        // Set up a connection with the device.
        val setup = manager.sendRequest(serialNumber)
        val context = setup.getSession()

        // Ask which transports are supported by the device.
        val transports = mutableSetOf<Transport>()

        // The checks are independent, so any combination can result. A device passing none
        // publishes an empty set.
        if (setup.isBluetoothControlAvailable()) {
            transports.add(Transport.BLUETOOTH)
        }
        if (setup.fetchDeviceInfo()) {
            transports.add(Transport.CELLULAR)
        }
        if (setup.fetchR1Info()) {
            transports.add(Transport.RADIO_LINK)
        }
        if (setup.isPairingSupported()) {
            transports.add(Transport.WIFI)
        }
        if (setup.hasVision) {
            transports.add(Transport.WIFI_OVER_QR_CODE)
        }
        if (setup.isBluetoothPairingAvailable) {
            transports.add(Transport.WIFI_OVER_BLUETOOTH)
        }

        transportsData.value = Pair(context, transports)
    }
}
