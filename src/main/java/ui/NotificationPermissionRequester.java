/*
 * Wraps the notification runtime permission for a fragment. requestPermission runs the caller's
 * callback at once when no request is needed; otherwise it launches the system prompt through a
 * launcher registered at construction. The prompt's answer goes to onPermissionResult_$lambda$0,
 * which routes it to the onGranted or onDenied functions given to the constructor, not to the
 * callback.
 */
package ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.ui.util.ContextUtilsKt;

public final class NotificationPermissionRequester {
   private final boolean rationaleEnabled;
   private final FragmentActivity activity;
   private final Context context;
   private final ActivityResultLauncher permissionLauncher;

   /**
    * requireActivity and requireContext throw unless the fragment is attached. AndroidX also
    * expects registerForActivityResult to be called before the fragment is started, so construct
    * this during fragment setup.
    */
   public NotificationPermissionRequester(Fragment fragment, boolean rationaleEnabled, Function0 onGranted, Function1 onDenied) {
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      Intrinsics.checkNotNullParameter(onGranted, "onGranted");
      Intrinsics.checkNotNullParameter(onDenied, "onDenied");
      this.rationaleEnabled = rationaleEnabled;
      FragmentActivity activity = fragment.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
      this.activity = activity;
      Context context = fragment.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
      this.context = context;
      ActivityResultLauncher launcher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            granted -> onPermissionResult_$lambda$0(onGranted, onDenied, this, granted));
      Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
      this.permissionLauncher = launcher;
   }

   /**
    * Bit 4 of mask swaps onGranted for a no-op, and bit 8 swaps onDenied for one; fragment and
    * rationaleEnabled always pass through.
    */
   public NotificationPermissionRequester(Fragment fragment, boolean rationaleEnabled, Function0 onGranted, Function1 onDenied, int mask, DefaultConstructorMarker marker) {
      this(fragment, rationaleEnabled,
            (mask & 4) != 0 ? (() -> emptyGrantedAction$lambda$2()) : onGranted,
            (mask & 8) != 0 ? (denied -> emptyDeniedAction$lambda$0((Boolean) denied)) : onDenied);
   }

   private static final Unit emptyGrantedAction$lambda$2() {
      return Unit.INSTANCE;
   }

   private static final Unit emptyDeniedAction$lambda$0(boolean it) {
      return Unit.INSTANCE;
   }

   /**
    * Results are ignored below API 33. On denial, onDenied gets the negation of
    * shouldShowRequestPermissionRationale, so true when the system no longer suggests a rationale.
    */
   private static final void onPermissionResult_$lambda$0(Function0 $onGranted, Function1 $onDenied, NotificationPermissionRequester this$0, boolean granted) {
      if (Build.VERSION.SDK_INT >= 33) {
         if (granted) {
            $onGranted.invoke();
         } else {
            $onDenied.invoke(!ActivityCompat.shouldShowRequestPermissionRationale(this$0.activity, "android.permission.POST_NOTIFICATIONS"));
         }
      }
   }

   /**
    * Bit 1 of mask replaces callback with a no-op before delegating.
    */
   public static void requestPermission$default(NotificationPermissionRequester requester, Function0 callback, int mask, Object unused) {
      if ((mask & 1) != 0) {
         callback = () -> requestPermission$lambda$3();
      }

      requester.requestPermission(callback);
   }

   private static final Unit requestPermission$lambda$3() {
      return Unit.INSTANCE;
   }

   public final void requestPermission(Function0 callback) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions proceed
      // immediately.
      if (Build.VERSION.SDK_INT < 33) {
         callback.invoke();
      } else if (ContextUtilsKt.hasPermission(this.context, "android.permission.POST_NOTIFICATIONS")) {
         callback.invoke();
      } else if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity, "android.permission.POST_NOTIFICATIONS")) {
         if (this.rationaleEnabled) {
            this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
         }
      } else {
         this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
      }

   }
}
