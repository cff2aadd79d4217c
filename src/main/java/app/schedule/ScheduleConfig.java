/*
 * Getter-only contract over eleven schedule settings that link to feature objects, limits,
 * bindings and statistics. Count and enabled use boxed types and so admit null, while priority is
 * a plain int.
 */
package app.schedule;

import app.battery.BatteryInfo;
import app.cache2.Either;
import app.config.BindingSet;
import app.config.LinkSet;
import app.config.SpanSet;
import app.status.data.RainSensor;
import app.status.data.Statistics;

public interface ScheduleConfig {
   ScheduleLinks getSchedule();

   BatteryInfo getSlotLimits();

   LinkSet getLinks();

   BindingSet getBindings();

   Either getClock();

   Integer getCount();

   int getPriority();

   RainSensor getRules();

   Boolean getEnabled();

   Statistics getWindows();

   SpanSet getSpans();
}
