/*
 * Plays a quiet beep from a raw sound resource, and vibrates for 200 ms when vibrateEnabled is
 * set. alert() checks both flags and calls playBeep(), which builds a new MediaPlayer on each
 * call. Listeners release that player when playback completes or fails, so nothing has to be kept
 * between beeps.
 */
package app.alerts;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

public final class Beeper {
   private static final String TAG = "e";
   private final Context context;
   private boolean beepEnabled = true;
   private boolean vibrateEnabled = false;

   public Beeper(Activity activity) {
      // Points the activity's hardware volume keys at audio stream 3 while the activity is in
      // front.
      activity.setVolumeControlStream(3);
      this.context = activity.getApplicationContext();
   }

   private static void releasePlayer(MediaPlayer player) {
      player.stop();
      player.reset();
      player.release();
   }

   /**
    * Returning true marks the error as handled, so MediaPlayer does not call the completion
    * listener afterwards and release is not repeated.
    */
   private static boolean onBeepError(MediaPlayer player, int what, int extra) {
      Log.w(TAG, "Failed to beep " + what + ", " + extra);
      player.stop();
      player.reset();
      player.release();
      return true;
   }

   public MediaPlayer playBeep() {
      MediaPlayer mp = new MediaPlayer();
      // Play the beep as music content
      mp.setAudioAttributes(new AudioAttributes.Builder()
              .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
              .build());

      mp.setOnCompletionListener((player) -> releasePlayer(player));

      mp.setOnErrorListener((player, what, extra) -> onBeepError(player, what, extra));

      try {
         AssetFileDescriptor file = this.context.getResources().openRawResourceFd(RawIds.beepSound);

         try {
            mp.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
         } finally {
            file.close();
         }

         // Volume 0.1 on both channels keeps the beep quiet; prepare() is synchronous, so start()
         // runs only after the sound is loaded.
         mp.setVolume(0.1F, 0.1F);
         mp.prepare();
         mp.start();
         return mp;
      } catch (IOException e) {
         Log.w(TAG, e);
         mp.reset();
         mp.release();
         return null;
      }
   }

   public synchronized void alert() {
      if (this.beepEnabled) {
         this.playBeep();
      }

      if (this.vibrateEnabled) {
         Vibrator vibe = (Vibrator)this.context.getSystemService("vibrator");
         if (vibe != null) {
            vibe.vibrate(200L);
         }
      }

   }

   public void setBeepEnabled(boolean beepEnabled) {
      this.beepEnabled = beepEnabled;
   }
}
