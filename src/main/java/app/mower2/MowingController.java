/*
 * Drives mowing for one mower from a status snapshot taken at construction. Start, stop, resume
 * and zone assignment all call SessionManager.updateFastDocking$default. The other getters read
 * the snapshot's fast-docking config and positional data. Because the snapshot never changes,
 * every query reflects the state as it was received, not later updates. Each coroutine method
 * returns the suspension marker when the manager suspends, and Unit otherwise.
 */
package app.mower2;

import java.time.Duration;
import java.time.Instant;
import java.util.List;

import app.cache2.EventHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;
import positional.PositionalConfig;
import positional.PositionalData;
import command.response.MowerStatusV0Response;

public final class MowingController implements EventHandler {
  /**
   * Unlike the mower and the snapshot, this can be replaced later through handle.
   */
  private SessionManager weed;

  private final Mower mower;

  private final MowerStatusV0Response state;

  public MowingController(SessionManager weed, Mower mower, MowerStatusV0Response state) {
    Intrinsics.checkNotNullParameter(weed, "weed");
    Intrinsics.checkNotNullParameter(mower, "mower");
    Intrinsics.checkNotNullParameter(state, "value");
    this.weed = weed;
    this.mower = mower;
    this.state = state;
  }

  public SessionManager getWeed() {
    return this.weed;
  }

  @Override
  public void handle(SessionManager sessionManager) {
    Intrinsics.checkNotNullParameter(sessionManager, "<set-?>");
    this.weed = sessionManager;
  }

  /**
   * Refuses with MowerNotAcquirableException unless isStartable holds.
   */
  public final Object startMowing(final Continuation continuation) {
    if (!isStartable()) {
      throw new MowerNotAcquirableException();
    }
    // Sends enabled true with the integer 1. Mask 12 marks the two null arguments as defaulted.
    Object result = SessionManager.updateFastDocking$default(getWeed(), this.mower,
        Boxing.boxBoolean(true), null, null, Boxing.boxInt(1), continuation, 12, null);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }

  /**
   * The scheduled flag is true when the scheduler is active. When it is inactive, the flag is true
   * only if it reports a positive length, and a null length counts as 0. That flag goes into a
   * StateWrapper together with the last status, the last error and the battery readings. Only the
   * states HOME, CHARGING and SCHEDULE_DISABLED count as startable. For example, an inactive
   * scheduler with a null length gives scheduled false.
   */
  public final boolean isStartable() {
    boolean scheduled;
    if (!this.state.getConfig().getScheduler().isActive()) {
      Integer slotCount = this.state.getConfig().getScheduler().getLength();
      scheduled = (slotCount != null ? slotCount.intValue() : 0) > 0;
    } else {
      scheduled = true;
    }
    return kotlin.collections.CollectionsKt.listOf(
            new RobotState[]{RobotState.HOME, RobotState.CHARGING, RobotState.SCHEDULE_DISABLED})
        .contains(new StateWrapper(this.state.getData().getLastStatus(),
            this.state.getData().getLastError(),
            this.state.getData().getBattery().getStatus(),
            this.state.getData().getBattery().getMaintenanceCharge(),
            scheduled,
            null, 0, false).getState());
  }

  /**
   * Sends enabled false. Mask 28 leaves the last three optional arguments defaulted, so no integer
   * is sent.
   */
  public final Object stopMowing(final Continuation continuation) {
    Object result = SessionManager.updateFastDocking$default(getWeed(), this.mower,
        Boxing.boxBoolean(false), null, null, null, continuation, 28, null);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }

  /**
   * Same call as stopMowing but with enabled true. Unlike startMowing, it skips the isStartable
   * check and sends no integer.
   */
  public final Object resumeMowing(final Continuation continuation) {
    Object result = SessionManager.updateFastDocking$default(getWeed(), this.mower,
        Boxing.boxBoolean(true), null, null, null, continuation, 28, null);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }

  /**
   * Returns null when no acquiring count is configured or when the fast-docking offset is zero.
   * Otherwise it returns the receive time plus the offset in seconds. For example, receipt at time
   * T with an offset of 90 gives T plus 1 minute 30 seconds.
   */
  public final Instant getNextResetAt() {
    Instant instantPlus;
    if (!hasCounter()) {
      return null;
    }
    PositionalData positionalData = this.state.getData().getPositional();
    // Once hasCounter passes, the positional data and its fastDocking offset must be present;
    // checkNotNull throws if either is missing.
    Intrinsics.checkNotNull(positionalData);
    PositionalData.TimeOffset timeOffset = positionalData.getFastDocking();
    Intrinsics.checkNotNull(timeOffset);
    if (timeOffset.getSeconds() == 0) {
      return null;
    }
    Instant receivedAt = this.state.getReceivedAt();
    // Uses the stored receive time when it is present, and otherwise parses it from the mower.
    Instant instantParseReceivedAt = receivedAt == null ? this.state.parseReceivedAt(this.mower) : receivedAt;
    PositionalData.TimeOffset timeOffsetD = this.state.getData().getPositional().getFastDocking();
    Intrinsics.checkNotNull(timeOffsetD);
    instantPlus = instantParseReceivedAt.plus(Duration.ofSeconds(timeOffsetD.getSeconds()));
    return instantPlus;
  }

  /**
   * A missing positional config or fast-docking section counts as 0, so only a positive acquiring
   * value returns true.
   */
  public final boolean hasCounter() {
    PositionalConfig config = this.state.getConfig().getPositional();
    PositionalConfig.FastDocking fastDocking;
    int acquiring;
    if (config != null && (fastDocking = config.getFastDocking()) != null) {
      acquiring = fastDocking.getAcquiring();
    } else {
      acquiring = 0;
    }
    return acquiring > 0;
  }

  /**
   * Returns null when the config, the fast-docking section or its zone list is absent, or when the
   * list is empty.
   */
  public final Location2 getFirstZone() {
    PositionalConfig config = this.state.getConfig().getPositional();
    Location2 location2 = null;
    if (config != null) {
      PositionalConfig.FastDocking fastDocking = config.getFastDocking();
      if (fastDocking != null) {
        List zones = fastDocking.getZones();
        if (zones != null) {
          location2 = (Location2) kotlin.collections.CollectionsKt.firstOrNull(zones);
        }
      }
    }
    return location2;
  }

  /**
   * Reports the fast-docking enabled flag, or false when either section is absent.
   */
  public final boolean isActive() {
    boolean z;
    PositionalConfig config = this.state.getConfig().getPositional();
    if (config != null) {
      PositionalConfig.FastDocking fastDocking = config.getFastDocking();
      if (fastDocking != null) {
        z = fastDocking.getEnabled();
        return z;
      }
    }
    z = false;
    return z;
  }

  public final int getZoneLimit() {
    int radius;
    PositionalConfig config = this.state.getConfig().getPositional();
    if (config != null) {
      PositionalConfig.FastDocking fastDocking = config.getFastDocking();
      if (fastDocking != null) {
        radius = fastDocking.getRadius();
        return radius;
      }
    }
    // Default of 10 applies only when the config or the fast-docking section is absent; a
    // configured radius is returned unchecked.
    radius = 10;
    return radius;
  }

  public final Object assignZone(final Location2 zone, Continuation continuation) {
    SessionManager weed = getWeed();
    Mower mower = this.mower;
    Boolean boxBoolean = Boxing.boxBoolean(true);
    // A null zone sends a null list, not an empty one.
    List zones = zone != null ? kotlin.collections.CollectionsKt.listOf(zone) : null;
    // Mask 4 defaults only the third argument, so the zone list and the integer 0 are both sent
    // explicitly.
    Object result = SessionManager.updateFastDocking$default(weed, mower, boxBoolean, null, zones,
        Boxing.boxInt(0), continuation, 4, null);
    return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
  }
}
