/*
 * Holds an editable copy of the mower's auto-schedule settings: boost, mulch, rain handling, soil,
 * grass, nutrition and per-weekday exclusion windows. The constructor calls applySettings, which
 * converts the stored AutoScheduleSettings into the local enums and Slot objects, turning minutes
 * of the day into LocalTime values. Callers then change values through the setters, setDaySlots
 * and excludeDay, and toSettings converts everything back. save sends mulch and the result of
 * toSettings through the session manager for the mower, so handle and setMower must be called
 * before it.
 */
package app.mower2;

import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import app.cache2.EventHandler;
import app.garden.calendar.LocalTimeKt;
import app.garden.calendar.Weekday;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import lanlator.AutoScheduleSettings;
import lanlator.AutoScheduleSettings.ExclusionReason;
import lanlator.AutoScheduleSettings.Grass;
import lanlator.AutoScheduleSettings.Soil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Typed wrapper and builder for mower auto-schedule settings.
 */
public final class LawnSchedule implements EventHandler {

    /**
     * Written back as the exclusions' excludeNights flag by toSettings and read from that flag by
     * applySettings, which defaults it to true.
     */
    private boolean enabled;
    private boolean mulch;
    /**
     * Kept in 0..2 by setBoost, which applySettings also goes through.
     */
    private int boost;
    @Nullable
    private Boolean ignoreRain;
    @Nullable
    private SoilType soil;
    @Nullable
    private GrassType grass;
    @Nullable
    private Nutrition nutrition;

    private Map<Weekday, DailyExclusion> exclusions; // always all weekdays, excludeDay + slot list each
    /**
     * The settings given to the constructor; never replaced, so each applySettings call rebuilds
     * from the same source.
     */
    private final AutoScheduleSettings settings;

    /**
     * Copied into mulch by every applySettings call.
     */
    private final boolean startPaused;

    public Mower mower;
    public SessionManager weed;

    /**
     * Value holder for three nutrition numbers, compared and hashed field by field.
     */
    public static final class Nutrition {
        private final int n, p, k;

        public Nutrition(int n, int p, int k) {
            this.n = n;
            this.p = p;
            this.k = k;
        }

        @Override
        public String toString() {
            return "Nutrition(n=" + n + ", p=" + p + ", k=" + k + ")";
        }

        public int getN() {
            return n;
        }

        public int getP() {
            return p;
        }

        public int getK() {
            return k;
        }

        // The nutrition screen's names for the three values.
        public int getNitrogen() {
            return n;
        }

        public int getPhosphorus() {
            return p;
        }

        public int getPotassium() {
            return k;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Nutrition)) return false;
            Nutrition that = (Nutrition) other;
            if (n != that.n) return false;
            if (p != that.p) return false;
            return k == that.k;
        }

        @Override
        public int hashCode() {
            int result = Integer.hashCode(n);
            result = 31 * result + Integer.hashCode(p);
            result = 31 * result + Integer.hashCode(k);
            return result;
        }
    }

    /**
     * Maps one-to-one onto the settings' exclusion reasons; applySettings finds the entry whose
     * category matches, and toSettings reads the category back.
     */
    public enum SlotReason {
        GENERIC(AutoScheduleSettings.ExclusionReason.GENERIC),
        IRRIGATION(AutoScheduleSettings.ExclusionReason.IRRIGATION);

        private static final EnumEntries<SlotReason> entries = EnumEntriesKt.enumEntries(values());
        private final ExclusionReason category;

        SlotReason(ExclusionReason category) {
            this.category = category;
        }

        public static EnumEntries<SlotReason> getEntries() {
            return entries;
        }

        public ExclusionReason getCategory() {
            return this.category;
        }
    }

    /**
     * Same one-to-one mapping as SlotReason, here onto the settings' grass species.
     */
    public enum GrassType {
        FESTUCA_ARUNDINACEA(Grass.FESTUCA_ARUNDINACEA),
        LOLIUM_PERENNE(Grass.LOLIUM_PERENNE),
        POA_PRATENSIS(Grass.POA_PRATENSIS),
        FESTUCA_RUBRA(Grass.FESTUCA_RUBRA),
        AGROSTIS_STOLONIFERA(Grass.AGROSTIS_STOLONIFERA),
        MIXED_SPECIES(Grass.MIXED_SPECIES);

        private static final EnumEntries<GrassType> entries = EnumEntriesKt.enumEntries(values());
        private final Grass species;

        GrassType(Grass species) {
            this.species = species;
        }

        public static EnumEntries<GrassType> getEntries() {
            return entries;
        }

        public Grass getSpecies() {
            return species;
        }
    }

    /**
     * Same one-to-one mapping onto the settings' soil categories.
     */
    public enum SoilType {
        CLAY(Soil.CLAY),
        SILT(Soil.SILT),
        SAND(Soil.SAND),
        IGNORE(Soil.IGNORE);

        private static final EnumEntries<SoilType> entries = EnumEntriesKt.enumEntries(values());
        private final Soil category;

        SoilType(Soil value) {
            this.category = value;
        }

        public static EnumEntries<SoilType> getEntries() {
            return entries;
        }

        public Soil getCategory() {
            return category;
        }
    }

    /**
     * An exclusion window stored as a start plus a duration; the LocalTime constructor derives the
     * duration from the two times.
     */
    public static final class Slot implements TimeWindow {
        private LocalTime startTime;
        private @NotNull Duration duration;
        private SlotReason reason;

        @Override
        public LocalTime getStartTime() {
            return startTime;
        }

        @Override
        public LocalTime getEndTime() {
            // LocalTime arithmetic wraps at midnight, so a slot starting at 23:00 with a two-hour
            // duration ends at 01:00.
            return getStartTime().plusSeconds(getDuration().getSeconds());
        }

        @Override
        public @NotNull Duration getDuration() {
            return duration;
        }

        public Slot(LocalTime startTime, @NotNull Duration duration, SlotReason reason) {
            super();
            this.startTime = startTime;
            this.duration = duration;
            this.reason = reason;
        }

        public Slot(LocalTime startTime, LocalTime endTime, SlotReason reason) {
            this(startTime, TimeRangesKt.durationBetween(startTime, endTime), reason);
        }

        public final SlotReason getReason() {
            return reason;
        }

        public final Slot copy(LocalTime startTime, @NotNull Duration duration, SlotReason reason) {
            return new Slot(startTime, duration, reason);
        }

        /**
         * Bits of newMask pick the fields taken from slot instead of from the arguments: 1 start,
         * 2 duration, 4 reason. With mask 5, only the duration argument is used.
         */
        public static Slot copyDefaults(Slot slot, LocalTime startTime, Duration duration, SlotReason reason, int newMask, Object marker) {
            if ((newMask & 1) != 0) {
                startTime = slot.startTime;
            }
            if ((newMask & 2) != 0) {
                duration = slot.duration;
            }
            if ((newMask & 4) != 0) {
                reason = slot.reason;
            }
            return slot.copy(startTime, duration, reason);
        }

        @Override
        public String toString() {
            LocalTime start = this.startTime;
            @NotNull Duration duration = this.duration;
            SlotReason reason = this.reason;
            return "Slot(startTime=" + start + ", duration=" + duration + ", reason=" + reason + ")";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Slot)) return false;
            Slot that = (Slot) other;
            if (!Intrinsics.areEqual(this.startTime, that.startTime)) return false;
            if (!Intrinsics.areEqual(this.duration, that.duration)) return false;
            return this.reason == that.reason;
        }

        @Override
        public int hashCode() {
            int result = startTime.hashCode();
            result = 31 * result + duration.hashCode();
            result = 31 * result + reason.hashCode();
            return result;
        }
    }

    /**
     * Exclusion state of one weekday: either the whole day is excluded or a list of slots applies;
     * excludeDay and setDaySlots keep the two apart by clearing the other.
     */
    public static final class DailyExclusion {
        private boolean excludeDay;
        private List<Slot> slots;

        public DailyExclusion(boolean excludeDay, List<Slot> slots) {
            super();
            Intrinsics.checkNotNullParameter(slots, "slots");
            this.excludeDay = excludeDay;
            this.slots = slots;
        }

        public final boolean getExcludeDay() {
            return excludeDay;
        }

        public final List<Slot> getSlots() {
            return slots;
        }

        public final void setExcludeDay(boolean excludeDay) {
            this.excludeDay = excludeDay;
        }

        public final void setSlots(List<Slot> slots) {
            Intrinsics.checkNotNullParameter(slots, "<set-?>");
            this.slots = slots;
        }

        /**
         * Bit 1 of newMask replaces excludeDay with false, and bit 2 replaces slots with an empty
         * list; mask 3 gives an empty, not-excluded day.
         */
        public DailyExclusion(boolean excludeDay, List<Slot> slots, int newMask, DefaultConstructorMarker marker) {
            this(
                    (newMask & 1) != 0 ? false : excludeDay,
                    (newMask & 2) != 0 ? CollectionsKt.emptyList() : slots
            );
        }

        @Override
        public String toString() {
            return "DailyExclusion(excludeDay=" + this.excludeDay + ", slots=" + this.slots + ")";
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof DailyExclusion)) return false;

            DailyExclusion that = (DailyExclusion) other;

            if (this.excludeDay != that.excludeDay) return false;
            // List equality, so the same slots in a different order compare unequal.
            if (!Intrinsics.areEqual(this.slots, that.slots)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = Boolean.hashCode(excludeDay);
            result = 31 * result + slots.hashCode();
            return result;
        }
    }

    /**
     * enabled is set to true here, but applySettings overwrites it from the settings straight
     * away.
     */
    public LawnSchedule(AutoScheduleSettings value, boolean startPaused) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.settings = value;
        this.startPaused = startPaused;
        this.enabled = true;
        this.applySettings();
    }

    /**
     * Gives findFirstOverlap its result for one pair. It returns null when TimeRangesKt.intersect
     * finds no overlap. For equal reasons, it returns the triple's first two times with a slot
     * spanning them. For different reasons, the third triple value decides between a pair with no
     * slot, which resolveOverlaps turns into SlotsOverlappingException, and null.
     */
    private static Pair mergeOverlap(Slot a, Slot b) {
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        Triple overlap = TimeRangesKt.intersect(a, b);
        if (overlap == null) return null;

        if (a.getReason() == b.getReason()) return TuplesKt.to(
                new Pair(overlap.getFirst(), overlap.getSecond()),
                new Slot((LocalTime) overlap.getFirst(), (LocalTime) overlap.getSecond(), a.getReason())
        );

        if (!((Boolean) overlap.getThird())) return new Pair(new Pair(overlap.getFirst(), overlap.getSecond()), null);
        return null;
    }

    /**
     * Inserts an empty, not-excluded entry for a missing day and returns the stored object, so
     * changes made through it stay in the map.
     */
    private DailyExclusion exclusionFor(Weekday day) {
        this.exclusions.putIfAbsent(day, new DailyExclusion(false, CollectionsKt.emptyList()));
        return this.exclusions.get(day);
    }

    /**
     * Resets every field from the constructor's settings, discarding edits made since; mulch is
     * reset to startPaused rather than read from the settings.
     */
    public LawnSchedule applySettings() {
        this.mulch = startPaused;
        // A missing boost becomes 0; a stored value outside 0..2 makes setBoost throw, so
        // construction fails as well.
        setBoost(Integer.valueOf(settings.getBoost() != null ? settings.getBoost() : 0));
        AutoScheduleSettings.Nutrition settingsNutrition = settings.getNutrition();
        this.nutrition = settingsNutrition != null
                ? new Nutrition(settingsNutrition.getN(), settingsNutrition.getP(), settingsNutrition.getK())
                : null;
        this.ignoreRain = settings.getIrrigation();
        this.soil = null;
        // Soil and grass stay null when the settings hold none or no enum entry has a matching
        // category.
        if (settings.getSoil() != null) {
            for (SoilType entry : SoilType.getEntries()) {
                if (entry.getCategory() == settings.getSoil()) {
                    this.soil = entry;
                    break;
                }
            }
        }
        this.grass = null;
        if (settings.getGrass() != null) {
            for (GrassType entry : GrassType.getEntries()) {
                if (entry.getSpecies() == settings.getGrass()) {
                    this.grass = entry;
                    break;
                }
            }
        }
        // A null excludeNights counts as true.
        this.enabled = settings.getExclusions().getExcludeNights() != null ? settings.getExclusions().getExcludeNights() : true;
        Weekday[] weekdayArray = Weekday.getEntries().toArray(new Weekday[0]);
        ArrayList mapped = new ArrayList(weekdayArray.length);
        for (Weekday element : weekdayArray) {
            AutoScheduleSettings.DailyExclusion exclusion = settings.getExclusions().getDays().get(element);
            // Days absent from the settings map get an empty, not-excluded entry, so the rebuilt
            // map covers every weekday.
            if (exclusion == null) {
                exclusion = new AutoScheduleSettings.DailyExclusion(false, CollectionsKt.emptyList());
            }
            AutoScheduleSettings.DailyExclusion exclusion2 = exclusion;
            boolean excludeDay = exclusion2.getExcludeDay();
            List<AutoScheduleSettings.Slot> slots = exclusion2.getSlots();
            ArrayList<AutoScheduleSettings.Slot> validSlots = new ArrayList<>();
            for (AutoScheduleSettings.Slot slotItem : slots) {
                // Slots with zero or negative duration are dropped before conversion.
                if (slotItem.getDuration() > 0) {
                    validSlots.add(slotItem);
                }
            }
            ArrayList<Slot> list = new ArrayList(CollectionsKt.collectionSizeOrDefault(validSlots, 10));
            slotLoop:
            for (AutoScheduleSettings.Slot spm : validSlots) {
                // Settings times are minutes of the day; multiplying by 60 gives seconds, and
                // modulo 86400 wraps past midnight. Start 1380 with duration 120 gives 23:00 to
                // (1500 * 60) % 86400 = 3600 seconds, which is 01:00.
                LocalTime start = LocalTime.ofSecondOfDay(spm.getStartTime() * 60 % 86400);
                LocalTime end = LocalTime.ofSecondOfDay((spm.getStartTime() + spm.getDuration()) * 60 % 86400);
                for (SlotReason slotReason : SlotReason.getEntries()) {
                    if (slotReason.getCategory() == spm.getReason()) {
                        list.add(new Slot(start, end, slotReason));
                        continue slotLoop;
                    }
                }
                // Reached only when no SlotReason has the slot's reason as its category, which
                // aborts the whole conversion.
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            DailyExclusion dailyExclusion = new DailyExclusion(excludeDay, list);
            DailyExclusion dailyExclusion2 = dailyExclusion;
            mapped.add(new Pair(element, dailyExclusion2));
        }
        ArrayList pairs = mapped;
        // A mutable map, so exclusionFor can add entries later.
        this.exclusions = MapsKt.mutableMapOf((Pair[]) pairs.toArray(new Pair[0]));
        return this;
    }

    /**
     * getWeed and getMower throw if handle or setMower has not run; the schedule is converted by
     * toSettings at call time.
     */
    public final Object save(Continuation continuation) {
        return SessionManager.updateMower$default(getWeed(), getMower(), null, null, null, null, null, null,
                Boxing.boxBoolean(this.mulch), toSettings(), null, null, null, null, continuation, 7806, null);
    }

    /**
     * Set excluded slots for a weekday, resolving overlaps between slots.
     * Removes "excluded day" flag for this weekday.
     */
    public final LawnSchedule setDaySlots(Weekday day, List<Slot> slots) {
        Intrinsics.checkNotNullParameter(day, "day");
        Intrinsics.checkNotNullParameter(slots, "slots");
        // Resolved before the day is touched, so an overlap exception leaves the day's state
        // unchanged.
        List<Slot> resolved = resolveOverlaps(slots);
        DailyExclusion exclusion = exclusionFor(day);
        exclusion.setExcludeDay(false);
        exclusion.setSlots(resolved);
        return this;
    }

    public final void setBoost(int boost) {
        // Inclusive range: 0, 1 and 2 are accepted, while 3 or -1 throw.
        if (boost < 0 || boost > 2) throw new IllegalArgumentException("Boost must be between 0 and 2");
        this.boost = boost;
    }

    public final void setMulch(boolean mulch) {
        this.mulch = mulch;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setGrass(@Nullable GrassType grass) {
        this.grass = grass;
    }

    public final void setIgnoreRain(@Nullable Boolean ignoreRain) {
        this.ignoreRain = ignoreRain;
    }

    public final void setMower(Mower mower) {
        Intrinsics.checkNotNullParameter(mower, "<set-?>");
        this.mower = mower;
    }

    public final void setNutrition(@Nullable Nutrition nutrition) {
        this.nutrition = nutrition;
    }

    public final void setSoil(@Nullable SoilType soil) {
        this.soil = soil;
    }

    public final AutoScheduleSettings toSettings() {
        Integer boost = Integer.valueOf(this.boost);
        AutoScheduleSettings.Nutrition nutrition = this.nutrition != null
                ? new AutoScheduleSettings.Nutrition(this.nutrition.getN(), this.nutrition.getP(), this.nutrition.getK())
                : null;
        Boolean irrigation = this.ignoreRain;
        Grass grass = null;
        Soil soil = this.soil != null ? this.soil.getCategory() : null;
        if (this.grass != null) {
            grass = this.grass.getSpecies();
        }
        // enabled is stored as excludeNights, matching how applySettings reads it.
        Boolean excludeNights = this.enabled;
        Weekday[] weekdayArray = Weekday.getEntries().toArray(new Weekday[0]);
        ArrayList mapped = new ArrayList(weekdayArray.length);
        // One entry per weekday; a missing day is written as not excluded with no slots.
        for (Weekday element : weekdayArray) {
            ArrayList<AutoScheduleSettings.Slot> arrayList;
            DailyExclusion exclusion = this.exclusions.get(element);
            if (exclusion == null) {
                exclusion = new DailyExclusion(false, CollectionsKt.emptyList());
            }
            boolean excludeDay = exclusion.getExcludeDay();
            List<Slot> slots = exclusion.getSlots();
            ArrayList<AutoScheduleSettings.Slot> list = arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(slots, 10));
            for (Slot it : slots) {
                // The start becomes a minute of the day and the duration whole minutes, since
                // Duration.toMinutes drops leftover seconds: a 90-second slot is written as 1
                // minute.
                AutoScheduleSettings.Slot slot = new AutoScheduleSettings.Slot(LocalTimeKt.minuteOfDay(it.getStartTime()), (int)it.getDuration().toMinutes(), it.getReason().getCategory());
                list.add(slot);
            }
            AutoScheduleSettings.DailyExclusion dailyExclusion = new AutoScheduleSettings.DailyExclusion(excludeDay, arrayList);
            mapped.add(new Pair(element, dailyExclusion));
        }
        ArrayList pairs = mapped;
        // Built from new lists and maps, so later edits to this schedule do not reach the returned
        // settings.
        Map exclusions = MapsKt.mapOf((Pair[]) pairs.toArray(new Pair[0]));
        AutoScheduleSettings.Exclusions exclusions2 = new AutoScheduleSettings.Exclusions(excludeNights, exclusions);
        return new AutoScheduleSettings(boost, nutrition, irrigation, soil, grass, exclusions2);
    }

    /**
     * Validates the slots and merges overlapping slots with the same reason;
     * throws SlotsOverlappingException for an overlap that cannot be merged.
     */
    public final List<Slot> resolveOverlaps(List<Slot> slots) {
        Intrinsics.checkNotNullParameter(slots, "slots");
        // Every slot is checked by validateWindow before any merging; the caller's list is copied,
        // not changed.
        for (Slot slot : slots) {
            TimeRangesKt.validateWindow(slot);
        }
        List<Slot> toResolve = CollectionsKt.toMutableList(slots);


        // Each pass merges one overlapping pair: two entries are removed and one is added, so the
        // list shrinks until findFirstOverlap finds nothing.
        while (true) {
            var found = TimeRangesKt.findFirstOverlap(toResolve, (a, b) -> mergeOverlap((Slot) a, (Slot) b));

            if (found == null) {
                // Returns a fresh mutable copy of the resolved list.
                return CollectionsKt.toMutableList(toResolve);
            }

            // A null third means the two slots overlap but cannot be merged, and the whole call
            // fails.
            if (found.getThird() == null) {
                throw new SlotsOverlappingException(
                        new Pair(found.getFirst(), found.getSecond()),
                        null
                );
           }

            toResolve.remove(found.getFirst());
            toResolve.remove(found.getSecond());
            toResolve.add((Slot) found.getThird());
        }
    }

    /** Whether a weekday is fully excluded from scheduling. */
    public final boolean isDayExcluded(Weekday day) {
        Intrinsics.checkNotNullParameter(day, "day");
        return this.exclusionFor(day).getExcludeDay();
    }

    /**
     * Clear slots for a weekday and mark the day as fully excluded from scheduling.
     */
    public final LawnSchedule excludeDay(Weekday day) {
        Intrinsics.checkNotNullParameter(day, "day");
        // Setting the flag also empties the slot list, so a day excluded through this method keeps
        // no slots.
        DailyExclusion exclusion = this.exclusionFor(day);
        exclusion.setExcludeDay(true);
        exclusion.setSlots(CollectionsKt.emptyList());
        return this;
    }

    @Override
    public void handle(@NotNull SessionManager weeder) {
        Intrinsics.checkNotNullParameter(weeder, "<set-?>");
        this.weed = weeder;
    }

    @NotNull
    public final List<Slot> getSlotsFor(Weekday day) {
        Intrinsics.checkNotNullParameter(day, "day");
        // Returns the stored list itself, not a copy.
        return this.exclusionFor(day).getSlots();
    }

    public final int getBoost() {
        return this.boost;
    }

    public final boolean getMulch() {
        return this.mulch;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final GrassType getGrass() {
        return this.grass;
    }

    public final Boolean getIgnoreRain() {
        return this.ignoreRain;
    }

    public final Mower getMower() {
        // mower has no default; reading it before setMower throws.
        Mower mower = this.mower;
        if (mower == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mower");
        }
        return mower;
    }

    public final Nutrition getNutrition() {
        return this.nutrition;
    }

    public final SoilType getSoil() {
        return this.soil;
    }

    @NotNull
    public SessionManager getWeed() {
        SessionManager weeder = this.weed;
        if (weeder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("weed");
        }
        return weeder;
    }
}
