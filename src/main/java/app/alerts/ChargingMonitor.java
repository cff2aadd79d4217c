/*
 * Watches battery broadcasts and, while its flag is set, runs a callback five minutes later on the
 * handler's thread. start() registers the receiver and schedules. Each broadcast posts a flag
 * update to the handler, which reschedules while registered. stop() drops pending posts and
 * unregisters.
 */
package app.alerts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

public final class ChargingMonitor {
   private final Context context;
   private boolean registered = false;
   private boolean plugged;
   private final BroadcastReceiver receiver;
   private final Handler handler;
   private Runnable callback;

   public ChargingMonitor(Context context, Runnable runnable) {
      this.context = context;
      this.callback = runnable;
      this.receiver = new BatteryReceiver();
      this.handler = new Handler();
   }

   private void cancelPending() {
      this.handler.removeCallbacksAndMessages((Object)null);
   }

   private void setPlugged(boolean plugged) {
      this.plugged = plugged;
      if (this.registered) {
         this.scheduleCallback();
      }

   }

   private void register() {
      if (!this.registered) {
         this.context.registerReceiver(this.receiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
         this.registered = true;
      }

   }

   private void unregister() {
      if (this.registered) {
         this.context.unregisterReceiver(this.receiver);
         this.registered = false;
      }

   }

   /**
    * Removing first keeps at most one pending run. 300000 ms is five minutes, and each broadcast
    * restarts that countdown, so the callback fires only after five quiet minutes with the flag
    * still set.
    */
   public void scheduleCallback() {
      this.handler.removeCallbacks(this.callback);
      if (this.plugged) {
         this.handler.postDelayed(this.callback, 300000L);
      }
   }

   public void stop() {
      this.cancelPending();
      this.unregister();
   }

   public void start() {
      this.register();
      this.scheduleCallback();
   }

   private final class BatteryReceiver extends BroadcastReceiver {
      private void onPluggedChanged(boolean plugged) {
         ChargingMonitor.this.setPlugged(plugged);
      }

      @Override
      public void onReceive(Context context, Intent intent) {
         if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
            // The flag is true when the plugged extra is 0 or absent (default -1), and false for
            // any positive value.
            boolean plugged = intent.getIntExtra("plugged", -1) <= 0;
            ChargingMonitor.this.handler.post(() -> BatteryReceiver.this.onPluggedChanged(plugged));
         }

      }
   }
}
