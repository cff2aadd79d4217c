/*
 * Classifies RTK positioning health from telemetry. fromTelemetry turns the numeric network, GPS
 * and IMU status and error codes into three enums. The constructor derives one overall RtkState
 * from those enums, computed lazily on first access. Equality and hashing use only the three
 * component states, which fully determine the derived status.
 */
package app.mower2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import rtk.RtkData;

public final class RtkStatus {
  public static final Companion Companion = new Companion(null);

  private final NetworkState network;

  private final GpsState gps;

  private final ImuState imu;

  /**
   * Computed once, on first access, from the three component states.
   */
  private final Lazy<RtkState> status;

  public static final class Companion {
    private Companion() {
    }

    public /*synthetic*/ Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }

    /**
     * Each of the three subsystems is mapped on its own, and a null telemetry argument is
     * rejected.
     */
    public final RtkStatus fromTelemetry(final RtkData rtkData) {
      NetworkState poorData;
      Intrinsics.checkNotNullParameter(rtkData, "value");
      // Network status 0 is OK only when its error code is also 0. Status 1, or any unlisted code,
      // gives CONNECTION_ERROR; 2 gives POOR_DATA and 3 gives INVALID_DATA.
      int networkCode = rtkData.getNetwork().getStatus();
      switch (networkCode) {
        case 0:
          int networkError = rtkData.getNetwork().getError();
          switch (networkError) {
            case 0:
              poorData = NetworkState.OK;
              break;
            default:
              poorData = NetworkState.CONNECTION_ERROR;
              break;
          }
          break;
        case 1:
          poorData = NetworkState.CONNECTION_ERROR;
          break;
        case 2:
          poorData = NetworkState.POOR_DATA;
          break;
        case 3:
          poorData = NetworkState.INVALID_DATA;
          break;
        default:
          poorData = NetworkState.CONNECTION_ERROR;
          break;
      }
      GpsState state;
      // GPS status 0 with error 0 is OK, and status 0 with a nonzero error is ERROR. Status 1 is
      // NO_POSITION, 2 is POOR_POSITION and any unlisted status is ERROR.
      switch (rtkData.getGps().getStatus()) {
        case 0:
          int gpsError = rtkData.getGps().getError();
          switch (gpsError) {
            case 0:
              state = GpsState.OK;
              break;
            default:
              state = GpsState.ERROR;
              break;
          }
          break;
        case 1:
          state = GpsState.NO_POSITION;
          break;
        case 2:
          state = GpsState.POOR_POSITION;
          break;
        default:
          state = GpsState.ERROR;
          break;
      }
      // IMU status 0 is OK and every other value is ERROR; the IMU error code is never read.
      int imuStatus = rtkData.getImu().getStatus();
      ImuState imuState;
      switch (imuStatus) {
        case 0:
          imuState = ImuState.OK;
          break;
        default:
          imuState = ImuState.ERROR;
          break;
      }
      return new RtkStatus(poorData, state, imuState);
    }
  }

  public enum NetworkState {
    OK,
    CONNECTION_ERROR,
    POOR_DATA,
    INVALID_DATA;

    private static final EnumEntries<NetworkState> entries = EnumEntriesKt.enumEntries(values());
  }

  public enum GpsState {
    OK,
    ERROR,
    NO_POSITION,
    POOR_POSITION;

    private static final EnumEntries<GpsState> entries = EnumEntriesKt.enumEntries(values());
  }

  public enum ImuState {
    OK,
    ERROR;

    private static final EnumEntries<ImuState> entries = EnumEntriesKt.enumEntries(values());
  }

  public enum RtkState {
    OK,
    LIMITED_ACCURACY,
    POSITION_UNAVAILABLE,
    UNKNOWN;

    private static final EnumEntries<RtkState> entries = EnumEntriesKt.enumEntries(values());
  }

  public RtkStatus(final NetworkState network, final GpsState gps, final ImuState imu) {
    Intrinsics.checkNotNullParameter(network, "network");
    Intrinsics.checkNotNullParameter(gps, "gps");
    Intrinsics.checkNotNullParameter(imu, "imu");
    this.network = network;
    this.gps = gps;
    this.imu = imu;
    // Checks run in priority order. If all three are OK, the result is OK. Otherwise POOR_POSITION
    // GPS or POOR_DATA network gives LIMITED_ACCURACY before any failure is looked at, so
    // POOR_POSITION with a CONNECTION_ERROR network still yields LIMITED_ACCURACY.
    this.status = LazyKt.lazy(() -> {
      RtkState computeStatus;
      RtkState result;
      if (gps == GpsState.OK && network == NetworkState.OK && imu == ImuState.OK) {
        computeStatus = RtkState.OK;
      } else {
        if (gps != GpsState.POOR_POSITION) {
          if (network != NetworkState.POOR_DATA) {
            // NO_POSITION GPS, a CONNECTION_ERROR or INVALID_DATA network, or an IMU ERROR gives
            // POSITION_UNAVAILABLE. What remains is UNKNOWN, for example GPS ERROR with network
            // and IMU both OK.
            if (gps != GpsState.NO_POSITION && network != NetworkState.CONNECTION_ERROR
                && network != NetworkState.INVALID_DATA && imu != ImuState.ERROR) {
              result = RtkState.UNKNOWN;
            } else {
              result = RtkState.POSITION_UNAVAILABLE;
            }
          } else {
            result = RtkState.LIMITED_ACCURACY;
          }
        } else {
          result = RtkState.LIMITED_ACCURACY;
        }
        computeStatus = result;
      }
      return computeStatus;
    });
  }

  /**
   * Compares the three enums by identity and ignores the lazy status, which follows from them.
   */
  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof RtkStatus)) {
      return false;
    }
    final RtkStatus rtkStatus = (RtkStatus) obj;
    if (this.network != rtkStatus.network) {
      return false;
    }
    if (this.gps != rtkStatus.gps) {
      return false;
    }
    if (this.imu != rtkStatus.imu) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return (((this.network.hashCode() * 31) + this.gps.hashCode()) * 31) + this.imu.hashCode();
  }

  public String toString() {
    return "RtkStatus(network=" + this.network + ", gps=" + this.gps + ", imu=" + this.imu + ")";
  }
}
