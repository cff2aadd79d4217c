/*
 * Adapts a zone layer into metadata whose cut settings are read from the layer's own metadata on
 * first access, not during construction. The lazy step copies height, cut type and overlap, rounds
 * the fractional cut direction to a whole number, and maps the stored frequency in minutes onto
 * the first ScheduleInterval constant with the same minutes. Values is the immutable result. Every
 * field in it may be null, and it is compared and hashed field by field.
 */
package app.mower2;

import java.util.Iterator;

import app.maps.ZoneLayer;
import cut.CutType;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class Metadata extends BaseMetadata {
  private final ZoneLayer source;

  /**
   * Computed at most once, on first access, by metadata$lambda$0.
   */
  private final Lazy<Values> metadata;

  @Override
  public ZoneLayer getSource() {
    return this.source;
  }

  public Metadata(ZoneLayer zoneLayer, MapPlot mapPlot) {
    super(zoneLayer, mapPlot, null);
    Intrinsics.checkNotNullParameter(zoneLayer, "value");
    Intrinsics.checkNotNullParameter(mapPlot, "map");
    this.source = zoneLayer;
    // The lambda captures this, so the source layer is read only when the lazy value is first
    // requested.
    this.metadata = LazyKt.lazy(() -> metadata$lambda$0(this));
  }

  /**
   * Immutable bundle of one zone's cut settings. A null frequency means either no frequency was
   * stored or no interval matched it.
   */
  public static final class Values {
    public static final Companion Companion = new Companion(null);

    private final Integer height;

    private final CutType cutType;

    private final Integer cutDirection;

    private final Integer overlap;

    private final ScheduleInterval frequency;

    public static final class Companion {
      private Companion() {
      }

      public /*synthetic*/ Companion(DefaultConstructorMarker defaultConstructorMarker) {
        this();
      }
    }

    public Values(Integer num, CutType cutType, Integer num2, Integer num3,
        ScheduleInterval scheduleInterval) {
      this.height = num;
      this.cutType = cutType;
      this.cutDirection = num2;
      this.overlap = num3;
      this.frequency = scheduleInterval;
    }

    @Override
    public boolean equals(final Object obj) {
      if (this == obj) {
        return true;
      }
      if (!(obj instanceof Values)) {
        return false;
      }
      final Values metadata = (Values) obj;
      if (!Intrinsics.areEqual(this.height, metadata.height)) {
        return false;
      }
      if (this.cutType != metadata.cutType) {
        return false;
      }
      if (!Intrinsics.areEqual(this.cutDirection, metadata.cutDirection)) {
        return false;
      }
      if (!Intrinsics.areEqual(this.overlap, metadata.overlap)) {
        return false;
      }
      if (this.frequency != metadata.frequency) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Each null field contributes 0 before the next multiplication by 31.
      final int hashCode = (((((((this.height == null ? 0 : this.height.hashCode()) * 31)
          + (this.cutType == null ? 0 : this.cutType.hashCode())) * 31)
          + (this.cutDirection == null ? 0 : this.cutDirection.hashCode())) * 31)
          + (this.overlap == null ? 0 : this.overlap.hashCode())) * 31;
      return hashCode + (this.frequency != null ? this.frequency.hashCode() : 0);
    }

    public String toString() {
      return "Metadata(height=" + this.height + ", cutType=" + this.cutType + ", cutDirection="
          + this.cutDirection + ", overlap=" + this.overlap + ", frequency=" + this.frequency
          + ")";
    }
  }

  private static final Values metadata$lambda$0(Metadata metadata) {
    Integer height = metadata.getSource().getMetadata().getHeight();
    CutType cutType = metadata.getSource().getMetadata().getCutType();
    Double rawCutDirection = metadata.getSource().getMetadata().getCutDirection();
    // roundToInt rounds to the nearest integer, with halves going up, so 44.5 becomes 45 and 44.4
    // becomes 44. A null direction stays null, and a NaN direction makes roundToInt throw.
    Integer cutDirection = rawCutDirection != null
        ? Integer.valueOf(MathKt.roundToInt(rawCutDirection.doubleValue()))
        : null;
    Integer overlap = metadata.getSource().getMetadata().getOverlap();
    // The frequency is read again on each pass. If it is null, or no constant matches it, the
    // interval stays null. For example, a stored 60 selects the first constant whose getMinutes is
    // 60.
    Iterator iterator = ScheduleInterval.getEntries().iterator();
    ScheduleInterval scheduleInterval = null;
    // Pick the interval whose minutes match the stored frequency
    while (true) {
      if (!iterator.hasNext()) {
        break;
      }
      Object next = iterator.next();
      int n = ((ScheduleInterval) next).getMinutes();
      Integer frequencyMinutes = metadata.getSource().getMetadata().getFrequency();
      if (frequencyMinutes != null && n == frequencyMinutes.intValue()) {
        scheduleInterval = (ScheduleInterval) next;
        break;
      }
    }
    return new Values(height, cutType, cutDirection, overlap, scheduleInterval);
  }
}
