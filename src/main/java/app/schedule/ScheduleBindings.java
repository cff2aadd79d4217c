package app.schedule;

import app.cellular.CellularSettings;
import app.fence.DigitalFenceSettings;
import app.headlight.HeadlightSettings;
import app.height.HeightSettings;
import app.ultrasonic.UltrasonicSettings;

/**
 * Settings for the features in ScheduleLinks; each getter returns the settings of the feature
 * behind the getter of the same name there.
 */
public interface ScheduleBindings {
   DigitalFenceSettings getDefaults();

   HeadlightSettings getLimits();

   HeightSettings getCalendar();

   CellularSettings getTiming();

   UltrasonicSettings getRules();
}
