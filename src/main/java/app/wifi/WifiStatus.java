package app.wifi;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Minimal status for current Wi-Fi association.
 *
 * @param state connection state for wifi
 * @param ssid Wi-Fi network name
 * @param bssid access point BSSID
 * @param band current band classification
 * @param rssi signal strength (when available)
 */
public final class WifiStatus {

	private final ConnectionState state;
	private final String           ssid;
	private final String           bssid;
	private final WifiBand         band;
	/**
	 * Null when signal strength is not available.
	 */
	private final Integer          rssi;

	public WifiStatus(ConnectionState state, String ssid,
			String bssid, WifiBand band, Integer rssi) {
		super();

		Intrinsics.checkNotNullParameter(state, "state");
		Intrinsics.checkNotNullParameter(band, "band");
		this.state = state;
		this.ssid = ssid;
		this.bssid = bssid;
		this.band = band;
		this.rssi = rssi;
	}


	/**
	 * Applies the default value to every parameter whose bit is set in {@code mask}.
	 */
	public WifiStatus(ConnectionState state, String ssid, String bssid, WifiBand band,
			Integer rssi, int mask, DefaultConstructorMarker marker) {
		// Bits 0x2, 0x4 and 0x10 null out ssid, bssid and rssi, and 0x8 sets band to UNKNOWN.
		// State has no default, so bit 0x1 is never read. For example, mask 0x1E keeps only state.
		this(state, (mask & 2) != 0 ? null : ssid, (mask & 4) != 0 ? null : bssid,
				(mask & 8) != 0 ? WifiBand.UNKNOWN : band, (mask & 0x10) != 0 ? null : rssi);
	}


	public ConnectionState getState() {
		return this.state;
	}


	@Override
	public boolean equals(Object object) {

		if (this == object) {
			return true;
		}
		if (!(object instanceof WifiStatus)) {
			return false;
		}
		WifiStatus other = (WifiStatus) object;
		// Enum constants are singletons, so identity comparison is enough for state and band.
		if (this.state != other.state) {
			return false;
		}
		if (!Intrinsics.areEqual(this.ssid, other.ssid)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.bssid, other.bssid)) {
			return false;
		}
		if (this.band != other.band) {
			return false;
		}
		if (!Intrinsics.areEqual(this.rssi, other.rssi)) {
			return false;
		}

		return true;
	}


	@Override
	public int hashCode() {

		// Uses the same five fields as equals, so equal statuses hash alike. The nullable ssid,
		// bssid and rssi contribute 0 when null.
		int value = this.state.hashCode();
		value = (value * 31) + (this.ssid == null ? 0 : this.ssid.hashCode());
		value = (value * 31) + (this.bssid == null ? 0 : this.bssid.hashCode());
		value = (value * 31) + this.band.hashCode();
		return (value * 31) + (this.rssi == null ? 0 : this.rssi.hashCode());
	}


	@Override
	public String toString() {
		return "WifiStatus(state=" + this.state + ", ssid=" + this.ssid + ", bssid=" + this.bssid
				+ ", band=" + this.band + ", rssi=" + this.rssi + ")";
	}

	/**
	 * Broad band classification for the active connection.
	 */
	public enum WifiBand {

		UNKNOWN,
		WIFI_2_4_GHZ,
		WIFI_5_GHZ

	}

	/**
	 * Coarse-grained Wi-Fi service state.
	 */
	public enum ConnectionState {

		CONNECTED,

		CONNECTED_MISSING_FINE_LOCATION_PERMISSION,

		DISCONNECTED,

		ENABLING,

		UNKNOWN

	}

}
