package app.mower2;

import app.cache2.EventHandler;
import common.Protocol;
import common.Topics;
import java.time.ZoneId;
import java.util.UUID;
import kotlin.Pair;

/**
 * Read-only view of a mower. It also takes a Weed through the inherited handle.
 */
public interface MowerInfo extends EventHandler {

    UUID getId();

    Topics getModel();

    String getName();

    String getSerial();

    boolean isOnline();

    Protocol getFirmware();

    Pair getSchedule();

    ZoneId getZoneId();

    boolean isActive();

    boolean isAllowed(FeatureFlag featureFlag);
}
