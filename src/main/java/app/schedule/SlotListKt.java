/*
 * Returns a new list of slots sorted by day, then start time, then duration, comparing through the
 * three property references; the input list keeps its order.
 */
package app.schedule;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class SlotListKt {
   public static final List sortedSlots(List slots) {
      Intrinsics.checkNotNullParameter(slots, "<this>");
      return CollectionsKt.sortedWith(slots, ComparisonsKt.compareBy(new Function1[]{DayProperty.INSTANCE, StartsAtProperty.INSTANCE, DurationProperty.INSTANCE}));
   }
}
