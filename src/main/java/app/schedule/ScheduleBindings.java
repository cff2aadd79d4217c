/*
 * Groups five per-feature configuration objects behind getters, one each for the digital fence,
 * headlight, height adjustment, cellular and ultrasonic settings.
 */
package app.schedule;

import app.cellular.CellularConfig;
import app.digitalfence.DigitalFenceConfig;
import app.headlight.HeadlightConfig;
import app.height.HeightAdjustmentConfig;
import app.ultrasonic.UltrasonicConfig;

public interface ScheduleBindings {
   DigitalFenceConfig getDefaults();

   HeadlightConfig getLimits();

   HeightAdjustmentConfig getCalendar();

   CellularConfig getTiming();

   UltrasonicConfig getRules();
}
