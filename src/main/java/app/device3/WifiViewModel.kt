/*
 * Reads the current Wi-Fi SSID and BSSID from Android's connectivity services into LiveData. It
 * lets the UI edit the SSID and password, then validates them on save. loadWifiInfo rejects VPN
 * and non-Wi-Fi connections and reports every failure through the error LiveData rather than
 * throwing. saveWifiSettings trims and validates the current values, then writes the results back
 * on the main thread.
 */
package app.device3

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.checks.IccidChecker
import app.device.BaseLoadingViewModel
import app.validation.SsidValidation
import app.validation.WifiPasswordValidation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * loadWifiInfo fills ssid and bssid, and the UI sets ssid and password. saveWifiSettings
 * overwrites all three with the checked values.
 */
class WifiViewModel(private val sensors: IccidChecker) : BaseLoadingViewModel() {
    private val ssid = MutableLiveData<String>()
    private val bssid = MutableLiveData<String>()
    private val password = MutableLiveData<String>()

    fun getSsid(): LiveData<String> {
        return ssid
    }

    fun getBssid(): LiveData<String> {
        return bssid
    }

    fun getPassword(): LiveData<String> {
        return password
    }

    fun loadWifiInfo(context: Context) {
        viewModelScope.launch {
            try {
                sensors.check()
                // A missing service, or one of an unexpected type, fails the load with
                // NoSystemServiceException.
                val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: throw NoSystemServiceException()
                val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: throw NoSystemServiceException()
                val activeNetwork = connectivityManager.activeNetwork ?: throw NoNetworkException()
                var networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: throw NoNetworkException()
                // The VPN test runs before the Wi-Fi test, so Wi-Fi carrying a VPN reports
                // VpnActiveException, not NoNetworkException.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    throw VpnActiveException()
                }

                if (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    throw NoNetworkException()
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Wait for capabilities delivered with location info, so the SSID is not redacted
                    networkCapabilities = suspendCancellableCoroutine<NetworkCapabilities> { cont ->
                        lateinit var networkCallback: ConnectivityManager.NetworkCallback
                        networkCallback = object : ConnectivityManager.NetworkCallback(ConnectivityManager.NetworkCallback.FLAG_INCLUDE_LOCATION_INFO) {
                            override fun onCapabilitiesChanged(
                                network: Network,
                                networkCapabilities: NetworkCapabilities
                            ) {
                                // The request matches every Wi-Fi network, so updates for other
                                // networks are ignored. The callback unregisters itself on the
                                // first match, and isActive stops it from resuming a continuation
                                // that was already cancelled.
                                if (network != activeNetwork) return
                                connectivityManager.unregisterNetworkCallback(networkCallback)
                                if (cont.isActive) {
                                    cont.resume(networkCapabilities)
                                }
                            }
                        }

                        connectivityManager.registerNetworkCallback(
                            NetworkRequest.Builder()
                                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                                .build(),
                            networkCallback
                        )

                        // If the coroutine is cancelled before a matching update arrives, the
                        // callback is removed here instead.
                        cont.invokeOnCancellation {
                            connectivityManager.unregisterNetworkCallback(networkCallback)
                        }
                    }
                }

                // On Q and later, the WifiInfo comes from transportInfo. If that is missing, the
                // deprecated connectionInfo is tried only up to R. With neither, the load fails
                // with NoNetworkException.
                val transportInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    networkCapabilities.transportInfo as? WifiInfo
                } else {
                    null
                } ?: run {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                        @Suppress("DEPRECATION")
                        wifiManager.connectionInfo
                    } else null
                } ?: throw NoNetworkException()
                // "<unknown ssid>" is the placeholder Android returns when the network name is
                // withheld from the app.
                if (transportInfo.ssid == null || transportInfo.ssid == "<unknown ssid>") {
                    throw UnknownSsidException()
                }
                // Android reports readable SSIDs in double quotes, so "Home" in quotes is stored
                // as Home.
                ssid.postValue(transportInfo.ssid.removeSurrounding("\""))
                bssid.postValue(transportInfo.bssid)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                getMutableErrors().postValue(e)
            }
        }
    }

    fun setPassword(password: String) {
        // setValue must be called on the main thread, unlike the postValue calls in loadWifiInfo.
        this.password.value = password
    }

    fun setSsid(ssid: String) {
        this.ssid.value = ssid
    }

    fun saveWifiSettings() {
        launchTask {
            // A null ssid or password fails with the matching empty exception, while bssid may
            // stay null. Values are trimmed before validation, so " Home " is checked as "Home".
            val ssid = this@WifiViewModel.ssid.value?.trim() ?: throw SsidValidation.EmptySsidException()
            val bssid = this@WifiViewModel.bssid.value?.trim()
            val password =
                this@WifiViewModel.password.value?.trim() ?: throw WifiPasswordValidation.EmptyPasswordException()
            val validPassword = WifiPasswordValidation.validate(password)
            val validSsid = SsidValidation.validate(ssid)
            // setValue needs the main thread, so the values returned by validation are written
            // back there. They then replace what the user typed.
            withContext(Dispatchers.Main) {
                this@WifiViewModel.ssid.value = validSsid
                this@WifiViewModel.bssid.value = bssid
                this@WifiViewModel.password.value = validPassword
            }
        }
    }

}
