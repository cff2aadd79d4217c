/*
 * Exposes seven feature objects through getters, from the digital fence and headlight to the radio
 * link and voice control; it declares no behaviour of its own.
 */
package app.schedule;

import app.cellular.CellularData;
import app.digitalfence.DigitalFence;
import app.headlight.Headlight;
import app.height.HeightAdjustment;
import app.radio.RadioLink;
import app.ultrasonic.Ultrasonic;
import app.voice.VoiceControl;

public interface ScheduleLinks {
   DigitalFence getDefaults();

   Headlight getLimits();

   HeightAdjustment getCalendar();

   CellularData getTiming();

   Ultrasonic getRules();

   RadioLink getSpans();

   VoiceControl getWindows();
}
