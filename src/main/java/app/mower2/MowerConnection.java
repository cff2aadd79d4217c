/*
 * Presents a Sim record as a mower connection. Each getter forwards to one Sim accessor:
 * getActivatedAt returns the contract end time, getSerialNumber the ICCID and isEnabled the
 * pending-activation flag. getProvisionState translates the Sim status one-to-one into the local
 * ProvisionState enum. The session manager is only stored, by handle; no method here reads it.
 */
package app.mower2;

import java.time.Instant;

import app.cache2.EventHandler;
import common.Sim;
import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class MowerConnection implements EventHandler {
  /**
   * Set only through handle; it is null until then.
   */
  public SessionManager weed;

  private final Sim connection;

  public MowerConnection(Sim value) {
    Intrinsics.checkNotNullParameter(value, "value");
    connection = value;
  }

  public final Instant getActivatedAt() {
    return connection.getContractEndsAt();
  }

  public final String getSerialNumber() {
    return connection.getIccid();
  }

  public final boolean isEnabled() {
    return connection.getPendingActivation();
  }

  /**
   * Maps each of the five Sim statuses to the ProvisionState constant of the same name.
   */
  public final ProvisionState getProvisionState() {
    ProvisionState provisionState;
    Sim.Status simStatus = connection.getStatus();
    switch (simStatus) {
      case PROVISIONED:
        provisionState = ProvisionState.PROVISIONED;
        break;
      case SUSPENDED:
        provisionState = ProvisionState.SUSPENDED;
        break;
      case UNPROVISIONED:
        provisionState = ProvisionState.UNPROVISIONED;
        break;
      case PENDING_PROVISION:
        provisionState = ProvisionState.PENDING_PROVISION;
        break;
      case PENDING_DEPROVISION:
        provisionState = ProvisionState.PENDING_DEPROVISION;
        break;
      // Any status outside the five listed cases throws NoWhenBranchMatchedException instead of
      // returning a fallback state.
      default:
        throw new NoWhenBranchMatchedException();
    }
    return provisionState;
  }

  /**
   * Mirrors the Sim statuses so that callers do not depend on the Sim type.
   */
  public enum ProvisionState {
    PROVISIONED,
    SUSPENDED,
    UNPROVISIONED,
    PENDING_PROVISION,
    PENDING_DEPROVISION;

    private static final EnumEntries<ProvisionState> entries = EnumEntriesKt.enumEntries(values());
  }

  @Override
  public void handle(SessionManager sessionManager) {
    Intrinsics.checkNotNullParameter(sessionManager, "<set-?>");
    this.weed = sessionManager;
  }
}
