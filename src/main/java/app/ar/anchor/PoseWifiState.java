/*
 * Pairs a required pose and a connection snapshot with an optional, mutable secondary pose.
 * Polygon uses the pose for containment and distance checks, and the secondary pose for area and
 * perimeter. The parcel layout is the pose, a 0/1 marker with the secondary pose when present, and
 * then the connection info.
 */
package app.ar.anchor;

import app.location2.ConnectionStateSource.ConnectionInfo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PoseWifiState implements Parcelable {
   @NotNull
   private final Pose2 pose;
   /**
    * This field may stay null, but Polygon.getArea and getPerimeter throw for any point whose
    * secondary pose is still null.
    */
   @Nullable
   private Pose2 secondaryPose;
   @NotNull
   private final ConnectionInfo wifiState;
   @NotNull
   public static final Parcelable.Creator<PoseWifiState> CREATOR = new PoseWifiStateCreator();

   public PoseWifiState(@NotNull Pose2 pose, @Nullable Pose2 secondaryPose, @NotNull ConnectionInfo wifiState) {
      Intrinsics.checkNotNullParameter(pose, "pose");
      Intrinsics.checkNotNullParameter(wifiState, "wifiState");
      this.pose = pose;
      this.secondaryPose = secondaryPose;
      this.wifiState = wifiState;
   }

   public PoseWifiState(Pose2 pose, Pose2 secondaryPose, ConnectionInfo wifiState, int defaults, DefaultConstructorMarker marker) {
      // Bit 2 of the mask replaces the secondary pose with null; the pose and wifiState are always
      // taken as given.
      this(pose, (defaults & 2) != 0 ? null : secondaryPose, wifiState);
   }

   @NotNull
   public final Pose2 getPose() {
      return this.pose;
   }

   @NotNull
   public final ConnectionInfo getWifiState() {
      return this.wifiState;
   }

   @Nullable
   public final Pose2 getSecondaryPose() {
      return this.secondaryPose;
   }

   public final void setSecondaryPose(@Nullable Pose2 secondaryPose) {
      this.secondaryPose = secondaryPose;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(@NotNull Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      this.pose.writeToParcel(dest, flags);
      Pose2 secondaryPose = this.secondaryPose;
      // A 0 marker means no secondary pose follows; createFromParcel checks the same marker before
      // reading one.
      if (secondaryPose == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         secondaryPose.writeToParcel(dest, flags);
      }

      this.wifiState.writeToParcel(dest, flags);
   }

   public static final class PoseWifiStateCreator implements Parcelable.Creator<PoseWifiState> {
      @NotNull
      @Override
      public final PoseWifiState createFromParcel(@NotNull Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         Parcelable.Creator<Pose2> poseCreator = Pose2.CREATOR;
         Pose2 pose = poseCreator.createFromParcel(parcel);
         // The same Pose2 creator reads the required pose first and then, only when the marker is
         // non-zero, the secondary pose.
         Pose2 secondaryPose = parcel.readInt() == 0 ? null : poseCreator.createFromParcel(parcel);
         return new PoseWifiState(pose, secondaryPose, ConnectionInfo.CREATOR.createFromParcel(parcel));
      }

      @NotNull
      @Override
      public final PoseWifiState[] newArray(int size) {
         return new PoseWifiState[size];
      }
   }
}
