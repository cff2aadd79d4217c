/*
 * Switches a light through LightController from readings of the default sensor of type 5, when the
 * settings enable auto light. start() registers this listener, onSensorChanged() turns readings
 * into on or off requests posted to a Handler, and stop() unregisters it.
 */
package app.alerts;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import app.light.LightController;
import app.light.LightSettings;

public final class LightSensorMonitor implements SensorEventListener {
   private Context context;
   private final Handler handler;
   private LightController controller;
   private LightSettings settings;
   private Sensor lightSensor;

   public LightSensorMonitor(Context context, LightController controller, LightSettings settings) {
      this.context = context;
      this.controller = controller;
      this.settings = settings;
      // The no-argument Handler binds to the constructing thread's Looper, so setLight() runs on
      // the thread that built this monitor.
      this.handler = new Handler();
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public void onSensorChanged(SensorEvent event) {
      float lux = event.values[0];
      if (this.controller == null) {
         return;
      }
      // Readings at or below 45 request on and readings at or above 450 request off. Values in
      // between, such as 100, leave the light as it is, so small changes near one threshold do not
      // toggle it.
      if (lux <= 45.0F) {
         this.postLightState(true);
      } else if (lux >= 450.0F) {
         this.postLightState(false);
      }

   }

   private void applyLightState(boolean enabled) {
      this.controller.setLight(enabled);
   }

   private void postLightState(final boolean enabled) {
      this.handler.post(() -> LightSensorMonitor.this.applyLightState(enabled));
   }

   public void start() {
      if (this.settings.isAutoLightEnabled()) {
         SensorManager sensorManager = (SensorManager)this.context.getSystemService("sensor");
         Sensor sensor = sensorManager.getDefaultSensor(5);
         this.lightSensor = sensor;
         if (sensor != null) {
            sensorManager.registerListener(this, sensor, 3);
         }

      }
   }

   public void stop() {
      if (this.lightSensor != null) {
         SensorManager sensorManager = (SensorManager)this.context.getSystemService("sensor");
         sensorManager.unregisterListener(this);
         this.lightSensor = null;
      }
   }
}
