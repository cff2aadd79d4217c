/*
 * Models a zone made of an outer polygon and any number of inner polygons, each a list of
 * PoseWifiState points, plus an optional location fix and tolerance. addPoint is the main entry:
 * under a fair reentrant lock it checks a new point against the existing polygons, then appends
 * it, marks the target polygon closed, or rejects it with an AddResult. getArea subtracts every
 * inner polygon's area from the outer one. The whole zone is Parcelable; writeToParcel and
 * PerimeterZoneCreator must read and write fields in the same order.
 */
package app.ar.anchor;

import app.location2.LocationSource.LocationFix;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class PerimeterZone implements Parcelable {
   @NotNull
   private final Polygon outerPolygon;
   /**
    * Holds the inner polygons in creation order; addPoint always works on the last one, and
    * getInnerPolygons hands out this live list rather than a copy.
    */
   @NotNull
   private final List<Polygon> innerPolygons;
   @Nullable
   private LocationFix status;
   @Nullable
   private Float tolerance;
   /**
    * The lock is fair and reentrant. addPoint calls hasClosedInner while it already holds the
    * lock, and that nested call only works because the lock is reentrant. The getters and setters
    * do not take the lock.
    */
   @NotNull
   private final ReentrantLock lock;
   @NotNull
   public static final PerimeterZone.Companion Companion = new PerimeterZone.Companion((DefaultConstructorMarker)null);
   @NotNull
   public static final Parcelable.Creator<PerimeterZone> CREATOR = new PerimeterZoneCreator();

   public PerimeterZone(@NotNull Polygon outerPolygon, @NotNull List<Polygon> innerPolygons, @Nullable LocationFix status, @Nullable Float tolerance) {
      Intrinsics.checkNotNullParameter(outerPolygon, "outerPolygon");
      Intrinsics.checkNotNullParameter(innerPolygons, "innerPolygons");
      this.outerPolygon = outerPolygon;
      this.innerPolygons = innerPolygons;
      this.status = status;
      this.tolerance = tolerance;
      this.lock = new ReentrantLock(true);
   }

   /** An empty zone: no points, no inner zones, no location or tolerance yet. */
   public PerimeterZone() {
      // The mask 15 sets bits 1, 2, 4 and 8, so all four parameters fall back to their defaults.
      this(null, null, null, null, 15, null);
   }

   /**
    * Each set bit in defaults replaces one argument: 1 gives a new Polygon, 2 an empty ArrayList,
    * 4 a null status and 8 a null tolerance. The new Polygon uses mask 3, so its flag starts true
    * and its point list starts empty.
    */
   public PerimeterZone(Polygon outerPolygon, List<Polygon> innerPolygons, LocationFix status, Float tolerance, int defaults, DefaultConstructorMarker marker) {
      this((defaults & 1) != 0 ? new Polygon(false, null, 3, null) : outerPolygon,
              (defaults & 2) != 0 ? new ArrayList<>() : innerPolygons,
              (defaults & 4) != 0 ? null : status,
              (defaults & 8) != 0 ? null : tolerance);
   }

   @NotNull
   public final AddResult addPoint(@NotNull PoseWifiState point, @NotNull ZoneType subject) {
      Intrinsics.checkNotNullParameter(point, "point");
      Intrinsics.checkNotNullParameter(subject, "subject");
      Lock lock = this.lock;
      lock.lock();

      try {
         // An inner point must pass four checks in this order: it must lie inside the outer
         // polygon, be at least 0.5 from every outer point, lie outside every inner polygon, and
         // be at least 0.5 from the points of inner polygons whose flag is false. The first check
         // that fails decides the result.
         if (subject == ZoneType.INNER_ZONE) {
            if (!this.outerPolygon.containsPoint(point)) {
               return AddResult.OUTSIDE_PERIMETER;
            }

            if (!this.outerPolygon.isClearOf(point)) {
               return AddResult.TOO_CLOSE;
            }

            // Collects the inner polygons whose closed flag is false; only their points count in
            // the later distance check.
            List<Polygon> unclosedPolygons = new ArrayList<>();
            for (Polygon polygon : this.innerPolygons) {
               if (!polygon.isClosed()) {
                  unclosedPolygons.add(polygon);
               }
            }

            // containsPoint returns false for a polygon with no points, so a freshly started inner
            // polygon never makes a point fail with OVERLAPS.
            for (Polygon polygon : this.innerPolygons) {
               if (polygon.containsPoint(point)) {
                  return AddResult.OVERLAPS;
               }
            }

            for (Polygon polygon : unclosedPolygons) {
               if (!polygon.isClearOf(point)) {
                  return AddResult.TOO_CLOSE;
               }
            }
         }

         Polygon useList;
         if (subject == ZoneType.PERIMETER) {
            useList = this.outerPolygon;
         } else {
            // Keep using the last inner polygon if one qualifies, otherwise start a new one.
            boolean reuseLast = false;
            // The loop body never uses polygon. reuseLast ends up true only when the inner list is
            // non-empty and hasClosedInner finds the flag set on any inner polygon or on the outer
            // one. If the inner list is empty, the loop does not run and a new polygon is started.
            for (Polygon polygon : this.innerPolygons) {
               if (this.hasClosedInner()) {
                  reuseLast = true;
                  break;
               }
            }

            if (!reuseLast) {
               // The new polygon is built with mask 3, so its flag is true and its point list is
               // empty.
               this.innerPolygons.add(new Polygon(false, null, 3, null));
            }

            // last() cannot fail here: either a polygon was just added, or reuseLast was set
            // inside a loop that only runs on a non-empty list.
            useList = (Polygon)CollectionsKt.last(this.innerPolygons);
         }

         // Takes a reversed copy of the current points so the newest point comes first. The loop
         // then reads this snapshot, not the live list.
         List candidates = CollectionsKt.asReversed(CollectionsKt.toMutableList(useList.getPoints()));
         if (candidates.size() > 1) {
            CollectionsKt.drop(candidates, 1);
         }

         // A point within 0.5 of an existing one either closes the polygon at its first point or is rejected.
         for (Object candidate : candidates) {
            // Candidates 0.5 or farther from the new point are skipped. The first candidate closer
            // than 0.5 ends the method with either CLOSED or TOO_CLOSE.
            if (((PoseWifiState)candidate).getPose().distanceTo(point.getPose()) >= 0.5F) {
               continue;
            }

            PoseWifiState first = (PoseWifiState)CollectionsKt.firstOrNull(useList.getPoints());
            Pose2 firstPose;
            float distanceToFirst;
            if (first != null && (firstPose = first.getPose()) != null) {
               distanceToFirst = firstPose.distanceTo(point.getPose());
            } else {
               distanceToFirst = -1.0F;
            }

            // Suppose the points are (0,0,0), (2,0,0) and (2,0,2), and the new point is (0.3,0,0).
            // Its distance to (0,0,0) is 0.3, which is within 0.5 of the first point, and the
            // polygon already has 3 points. So the flag is set to false, CLOSED is returned, and
            // the point is not stored. With fewer than 3 points, the same point would give
            // TOO_CLOSE.
            if (distanceToFirst <= 0.5F && useList.getPoints().size() >= 3) {
               useList.setClosed(false);
               return AddResult.CLOSED;
            }

            return AddResult.TOO_CLOSE;
         }

         // The point is appended only when no stored point is nearer than 0.5. COULD_NOT_ADD is
         // returned only if the list's add reports false.
         return useList.getPoints().add(point) ? AddResult.ADDED : AddResult.COULD_NOT_ADD;
      } finally {
         lock.unlock();
      }
   }

   /**
    * A polygon needs at least 3 points to be closable. For INNER_ZONE only the last inner polygon
    * is checked, and an empty inner list gives false. This method does not take the lock.
    */
   public final boolean canClose(@NotNull ZoneType subject) {
      Intrinsics.checkNotNullParameter(subject, "subject");
      switch(subject) {
      case PERIMETER:
         return this.outerPolygon.getPoints().size() >= 3;
      case INNER_ZONE:
         Polygon last = (Polygon)CollectionsKt.lastOrNull(this.innerPolygons);
         return last != null && last.getPoints().size() >= 3;
      default:
         throw new NoWhenBranchMatchedException();
      }
   }

   public final float getArea() {
      // Net area is the outer area minus the sum of the inner areas. Polygon.getArea reads
      // secondary poses, so every point needs one or the call throws. If the inner areas add up to
      // more than the outer area, the result is negative.
      float area = this.outerPolygon.getArea();
      for (Polygon polygon : this.innerPolygons) {
         area -= polygon.getArea();
      }

      return area;
   }

   @Nullable
   public final Float getTolerance() {
      return this.tolerance;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @NotNull
   public final List<List<PoseWifiState>> getInnerPointLists() {
      // Copies the inner list first and then each point list, so the caller gets snapshots that
      // later addPoint calls will not change.
      Iterable<Polygon> polygons = CollectionsKt.toList(this.innerPolygons);
      List<List<PoseWifiState>> pointLists = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(polygons, 10));
      for (Polygon polygon : polygons) {
         pointLists.add(CollectionsKt.toList(polygon.getPoints()));
      }

      return pointLists;
   }

   @NotNull
   public final List<Polygon> getInnerPolygons() {
      return this.innerPolygons;
   }

   @Nullable
   public final Pose2 findOpenInnerPose() {
      Polygon found = null;
      // Searches the inner polygons first and the outer polygon last, and stops at the first one
      // whose flag is true. The result is the pose of that polygon's last point, or null if no
      // polygon has the flag set or the one found has no points.
      for (Polygon polygon : CollectionsKt.plus(this.innerPolygons, this.outerPolygon)) {
         if (polygon.isClosed()) {
            found = polygon;
            break;
         }
      }

      if (found == null) {
         return null;
      }

      PoseWifiState last = (PoseWifiState)CollectionsKt.lastOrNull(found.getPoints());
      return last == null ? null : last.getPose();
   }

   @Nullable
   public final LocationFix getStatus() {
      return this.status;
   }

   @NotNull
   public final Polygon getOuterPolygon() {
      return this.outerPolygon;
   }

   public final float getOuterPerimeter() {
      return this.outerPolygon.getPerimeter();
   }

   @NotNull
   public final List<PoseWifiState> getOuterPoints() {
      return CollectionsKt.toList(this.outerPolygon.getPoints());
   }

   public final boolean hasClosedInner() {
      Lock lock = this.lock;
      lock.lock();

      try {
         // Returns true if any inner polygon or the outer polygon has its closed flag set.
         for (Polygon polygon : CollectionsKt.plus(this.innerPolygons, this.outerPolygon)) {
            if (polygon.isClosed()) {
               return true;
            }
         }

         return false;
      } finally {
         lock.unlock();
      }
   }

   public final void setTolerance(@Nullable Float tolerance) {
      this.tolerance = tolerance;
   }

   public final void setStatus(@Nullable LocationFix status) {
      this.status = status;
   }

   @Override
   public final void writeToParcel(@NotNull Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      // The parcel layout is: the outer polygon, the inner count, each inner polygon, a 0/1 marker
      // then the status, and a 0/1 marker then the tolerance. createFromParcel reads the same
      // sequence.
      this.outerPolygon.writeToParcel(dest, flags);
      List<Polygon> innerPolygons = this.innerPolygons;
      dest.writeInt(innerPolygons.size());
      for (Polygon polygon : innerPolygons) {
         polygon.writeToParcel(dest, flags);
      }

      LocationFix status = this.status;
      if (status == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         status.writeToParcel(dest, flags);
      }

      Float tolerance = this.tolerance;
      if (tolerance == null) {
         dest.writeInt(0);
      } else {
         dest.writeInt(1);
         dest.writeFloat(tolerance);
      }

   }

   public static final class PerimeterZoneCreator implements Parcelable.Creator<PerimeterZone> {
      @NotNull
      @Override
      public final PerimeterZone createFromParcel(@NotNull Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         Polygon outerPolygon = Polygon.CREATOR.createFromParcel(parcel);
         // The count written by writeToParcel tells how many inner polygons to read; the loop
         // reads exactly that many before moving on to the status marker.
         int count = parcel.readInt();
         ArrayList<Polygon> innerPolygons = new ArrayList<>(count);
         for (int i = 0; i != count; i++) {
            innerPolygons.add(Polygon.CREATOR.createFromParcel(parcel));
         }

         // A marker of 0 means the field was null when written, so nothing more is read for it.
         LocationFix status = parcel.readInt() == 0 ? null : (LocationFix)LocationFix.CREATOR.createFromParcel(parcel);
         Float tolerance = parcel.readInt() != 0 ? Float.valueOf(parcel.readFloat()) : null;
         return new PerimeterZone(outerPolygon, innerPolygons, status, tolerance);
      }

      @NotNull
      @Override
      public final PerimeterZone[] newArray(int size) {
         return new PerimeterZone[size];
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * These are the outcomes addPoint reports to its caller.
    */
   public enum AddResult {
      ADDED,
      TOO_CLOSE,
      COULD_NOT_ADD,
      CLOSED,
      OUTSIDE_PERIMETER,
      OVERLAPS,
      ALREADY_CLOSED,
      CANNOT_BE_CLOSED;

      /**
       * Holds the enum's constants as an EnumEntries list built from values().
       */
      private static final EnumEntries<AddResult> entries = EnumEntriesKt.enumEntries(values());
   }

   public enum ZoneType {
      PERIMETER,
      INNER_ZONE;

      private static final EnumEntries<ZoneType> entries = EnumEntriesKt.enumEntries(values());
   }
}
