/*
 * Represents an ordered list of PoseWifiState vertices plus a closed flag, and computes geometry
 * from it. Point-in-polygon, distance checks and rotation use each point's pose projected onto the
 * x/z plane. Area and perimeter use each point's secondary pose instead, and throw if any point
 * lacks one. Polygons travel through a Parcel as the flag, a count and then each point.
 */
package app.ar.anchor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Polygon implements Parcelable {
   @NotNull
   private final List<PoseWifiState> points;
   /**
    * The closed flag is mutable through setClosed. The constructor that takes a defaults mask
    * starts it at true whenever bit 1 is set.
    */
   private boolean closed;
   @NotNull
   public static final Parcelable.Creator<Polygon> CREATOR = new PolygonCreator();

   public Polygon(boolean closed, @NotNull List<PoseWifiState> points) {
      Intrinsics.checkNotNullParameter(points, "points");
      this.closed = closed;
      this.points = points;
   }

   public Polygon(boolean closed, List<PoseWifiState> points, int defaults, DefaultConstructorMarker marker) {
      // Bit 1 of the mask forces closed to true, and bit 2 supplies a new empty ArrayList for the
      // points.
      this((defaults & 1) != 0 ? true : closed, (defaults & 2) != 0 ? new ArrayList<>() : points);
   }

   // Ray casting on the x/z plane.
   public final boolean containsPoint(@NotNull PoseWifiState point) {
      Intrinsics.checkNotNullParameter(point, "point");
      PointF testPoint = new PointF(point.getPose().getX(), point.getPose().getZ());
      // previousIndex starts at the last vertex, so the first edge tested runs from the last point
      // back to the first. With no points the loop does not run and the result is false.
      int previousIndex = this.getPointFs().size() - 1;
      boolean inside = false;

      for (int currentIndex = 0; currentIndex < this.points.size(); currentIndex++) {
         PointF current = this.getPointFs().get(currentIndex);
         PointF previous = this.getPointFs().get(previousIndex);
         // A PointF's y holds the pose's z here. An edge counts only if it straddles the test
         // point's z, so horizontal edges are skipped and the division is never by zero. Take the
         // square (0,0),(2,0),(2,2),(0,2) and the point (1,1): only the edge from (2,0) to (2,2)
         // crosses to the right of x=1, giving one toggle, so the point is inside.
         if (current.y > testPoint.y != previous.y > testPoint.y && testPoint.x < (previous.x - current.x) * (testPoint.y - current.y) / (previous.y - current.y) + current.x) {
            inside = !inside;
         }

         previousIndex = currentIndex;
      }

      return inside;
   }

   // Shoelace formula over the secondary poses.
   public final float getArea() {
      // Area reads secondaryPose, not pose. Intrinsics.checkNotNull throws if any point has no
      // secondary pose.
      List<Float> xs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.points, 10));
      for (PoseWifiState it : this.points) {
         Pose2 secondaryPose = it.getSecondaryPose();
         Intrinsics.checkNotNull(secondaryPose);
         xs.add(secondaryPose.getX());
      }

      List<Float> zs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.points, 10));
      for (PoseWifiState it : this.points) {
         Pose2 secondaryPose = it.getSecondaryPose();
         Intrinsics.checkNotNull(secondaryPose);
         zs.add(secondaryPose.getZ());
      }

      // j trails i by one and starts at the last index, so every edge, including the closing one,
      // is summed. For the unit square (0,0),(1,0),(1,1),(0,1), the only non-zero term is
      // (1+1)*(0-1) = -2, and abs(-2)/2 gives 1. With no points the result is 0.
      int j = this.points.size() - 1;
      int size = this.points.size();
      float sum = 0.0F;

      for (int i = 0; i < size; i++) {
         sum += (xs.get(j).floatValue() + xs.get(i).floatValue()) * (zs.get(j).floatValue() - zs.get(i).floatValue());
         j = i;
      }

      return Math.abs(sum) / 2;
   }

   public final float getPerimeter() {
      Iterator<PoseWifiState> iterator = this.points.iterator();
      float perimeter = 0.0F;
      int index = 0;

      while (iterator.hasNext()) {
         PoseWifiState a = iterator.next();
         int nextIndex = index + 1;
         // This guard throws if the running index has overflowed past Integer.MAX_VALUE.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         List<PoseWifiState> points = this.points;
         // The modulo makes the last point pair with the first, so the perimeter includes the
         // closing edge. For the unit square the four edges give 4. A single point measures its
         // distance to itself, which is 0, and an empty list never reaches this line.
         PoseWifiState b = points.get(nextIndex % points.size());
         Pose2 aPose = a.getSecondaryPose();
         Intrinsics.checkNotNull(aPose);
         float ax = aPose.getX();
         Pose2 bPose = b.getSecondaryPose();
         Intrinsics.checkNotNull(bPose);
         float dx = ax - bPose.getX();
         Pose2 aPoseForZ = a.getSecondaryPose();
         Intrinsics.checkNotNull(aPoseForZ);
         float az = aPoseForZ.getZ();
         Pose2 bPoseForZ = b.getSecondaryPose();
         Intrinsics.checkNotNull(bPoseForZ);
         float dz = az - bPoseForZ.getZ();
         perimeter += Math.abs((float)Math.sqrt((double)(dx * dx + dz * dz)));
         index = nextIndex;
      }

      return perimeter;
   }

   @NotNull
   public final List<PoseWifiState> getPoints() {
      return this.points;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @NotNull
   public final List<PointF> getPointFs() {
      // Builds a new list on every call from each point's pose x and z; the secondary pose is not
      // used.
      List<PointF> pointFs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.points, 10));
      for (PoseWifiState it : this.points) {
         pointFs.add(new PointF(it.getPose().getX(), it.getPose().getZ()));
      }

      return pointFs;
   }

   public final boolean isClearOf(@NotNull PoseWifiState point) {
      Intrinsics.checkNotNullParameter(point, "point");
      for (PoseWifiState it : this.points) {
         // A point is clear only if it is at least 0.5 from every vertex. This is the same
         // threshold addPoint uses. An empty polygon is always clear.
         if (!(it.getPose().distanceTo(point.getPose()) >= 0.5F)) {
            return false;
         }
      }

      return true;
   }

   public final boolean isClosed() {
      return this.closed;
   }

   @NotNull
   public final List<PointF> rotatedPoints(float angleDegrees) {
      // Rotates counterclockwise about the origin of the x/z plane. For example, at 90 degrees the
      // point (1,0) becomes (0,1), with small float rounding in the result.
      double rad = (double)angleDegrees * 3.141592653589793 / (double)180;
      List<PointF> pointFs = this.getPointFs();
      List<PointF> rotated = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pointFs, 10));
      for (PointF it : pointFs) {
         rotated.add(new PointF((float)((double)it.x * Math.cos(rad) - (double)it.y * Math.sin(rad)),
                 (float)((double)it.x * Math.sin(rad) + (double)it.y * Math.cos(rad))));
      }

      return rotated;
   }

   public final void setClosed(boolean closed) {
      this.closed = closed;
   }

   @Override
   public final void writeToParcel(@NotNull Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      // The flag is written as 1 or 0, then the point count, then each point. PolygonCreator reads
      // back in that same order.
      dest.writeInt(this.closed ? 1 : 0);
      List<PoseWifiState> points = this.points;
      dest.writeInt(points.size());
      for (PoseWifiState point : points) {
         point.writeToParcel(dest, flags);
      }

   }

   public static final class PolygonCreator implements Parcelable.Creator<Polygon> {
      @NotNull
      @Override
      public final Polygon createFromParcel(@NotNull Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // Any non-zero value read here counts as closed.
         boolean closed = parcel.readInt() != 0;
         int count = parcel.readInt();
         ArrayList<PoseWifiState> points = new ArrayList<>(count);
         for (int i = 0; i != count; i++) {
            points.add(PoseWifiState.CREATOR.createFromParcel(parcel));
         }

         return new Polygon(closed, points);
      }

      @NotNull
      @Override
      public final Polygon[] newArray(int size) {
         return new Polygon[size];
      }
   }
}
