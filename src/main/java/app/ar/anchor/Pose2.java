/*
 * Represents an immutable 3D position with x, y and z floats. It can measure straight-line
 * distance to another position and be built from a Sceneform Vector3. It is Parcelable, written
 * and read as three floats in x, y, z order.
 */
package app.ar.anchor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.ar.sceneform.math.Vector3;

import org.jetbrains.annotations.NotNull;

public final class Pose2 implements Parcelable {
   private final float x;
   private final float y;
   private final float z;
   @NotNull
   public static final Pose2.Companion Companion = new Pose2.Companion((DefaultConstructorMarker)null);
   @NotNull
   public static final Parcelable.Creator<Pose2> CREATOR = new PoseCreator();

   public Pose2(float x, float y, float z) {
      this.x = x;
      this.y = y;
      this.z = z;
   }

   public final float distanceTo(@NotNull Pose2 pose) {
      Intrinsics.checkNotNullParameter(pose, "pose");
      float dx = this.x - pose.x;
      float dy = this.y - pose.y;
      float dz = this.z - pose.z;
      // Gives the Euclidean distance in all three axes, which is never negative. For example, from
      // (0,0,0) to (3,4,0) the result is 5.
      return Math.abs((float)Math.sqrt((double)(dx * dx + dy * dy + dz * dz)));
   }

   public final float getX() {
      return this.x;
   }

   public final float getY() {
      return this.y;
   }

   public final float getZ() {
      return this.z;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final void writeToParcel(@NotNull Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      dest.writeFloat(this.x);
      dest.writeFloat(this.y);
      dest.writeFloat(this.z);
   }

   public static final class PoseCreator implements Parcelable.Creator<Pose2> {
      @NotNull
      @Override
      public final Pose2 createFromParcel(@NotNull Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Java evaluates arguments left to right, so the three reads fill x, y and z in the order
         // writeToParcel wrote them.
         return new Pose2(parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
      }

      @NotNull
      @Override
      public final Pose2[] newArray(int size) {
         return new Pose2[size];
      }
   }

   /** Companion.fromVector3 as a static, for the Kotlin callers. */
   @NotNull
   public static Pose2 fromVector3(@NotNull Vector3 vector3) {
      // Copies the vector's x, y and z into a new Pose2.
      return Companion.fromVector3(vector3);
   }

   public static final class Companion {
      private Companion() {
      }

      @NotNull
      public final Pose2 fromVector3(@NotNull Vector3 vector3) {
         Intrinsics.checkNotNullParameter(vector3, "vector3");
         return new Pose2(vector3.x, vector3.y, vector3.z);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
