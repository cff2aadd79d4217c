/*
 * Slot limits: a boxed enable flag, a zone list and a duration.
 */
package app.schedule;

import java.time.Duration;
import java.util.List;

public interface SlotLimits {
   Boolean getEnabled();

   List getZones();

   Duration getDuration();
}
