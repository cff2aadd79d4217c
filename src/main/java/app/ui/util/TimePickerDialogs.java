package app.ui.util;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.IntRange;
import kotlin.ranges.LongRange;
import kotlin.ranges.RangesKt;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.LongIterator;

import app.binding.NumberPickerPanelBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public abstract class TimePickerDialogs {
    /**
     * Builds the hour, minute and AM/PM pickers. onSubmit gets the chosen LocalTime only when the
     * title is clicked and the time is not before the start.
     */
    public static BottomSheetDialog showTimePicker(Context ctx, TimeFormatters formatters, TimePickerConfiguration configuration, LocalTime selected, Function1 onSubmit) {
        Intrinsics.checkNotNullParameter(ctx, "<this>");
        Intrinsics.checkNotNullParameter(formatters, "formatters");
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(selected, "selected");
        Intrinsics.checkNotNullParameter(onSubmit, "onSubmit");

        NumberPickerPanelBinding view = NumberPickerPanelBinding.inflate(LayoutInflater.from(ctx));
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        // This flag drives the hour range, the displayed hour value and whether the AM/PM picker
        // is visible.
        boolean is24Hour = DateFormat.is24HourFormat(ctx);
        LinearLayout root = view.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        BottomSheetDialog sheet = BottomSheetKt.showBottomSheet(root);

        int hourStart = configuration.getStartTime().getHour();
        int hourEnd = is24Hour
                ? configuration.getEndTime().getHour()
                : RangesKt.coerceAtMost(configuration.getEndTime().getHour(), 12);

        // Minute slots per hour, rounded. A 15-minute step gives 4 slots and a 30-minute step
        // gives 2. A 7-minute step gives rint(8.57) = 9.
        int minuteChunks = (int) Math.rint(60.0 / configuration.getStep().toMinutes());

        // With a 15-minute step, indices 0..3 format the durations 0, 15, 30 and 45 minutes.
        Iterable range = new LongRange(0L, minuteChunks - 1);
        ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));

        Iterator iterator = range.iterator();
        while (iterator.hasNext()) {
            long rawIndex = ((LongIterator) iterator).nextLong();
            Function1 formatter = formatters.getMinutes();
            Duration duration = configuration.getStep().multipliedBy(rawIndex);
            Intrinsics.checkNotNullExpressionValue(duration, "multipliedBy(...)");
            list.add((String) formatter.invoke(duration));
        }

// Hide "00" for the first hour in range
        Collection dest = new ArrayList();
        // Only labels exactly equal to "00" are dropped, so this depends on what the minutes
        // formatter returns.
        Iterator listIterator = list.iterator();

        while (listIterator.hasNext()) {
            Object element = listIterator.next();
            String it = (String) element;
            if (!Intrinsics.areEqual(it, "00")) {
                dest.add(element);
            }
        }

// Get the filtered minute values with "00" hidden
        final String[] minutsOfNotFirstHour = (String[]) dest.toArray(new String[0]);

// Generate a range of minute indices from 0 to minuteChunks - 1
        Iterable minuteRange = new LongRange(0L, minuteChunks - 1);

// Initialize a list to hold formatted minute labels
        Collection minuteStrings = new ArrayList(CollectionsKt.collectionSizeOrDefault(minuteRange, 10));

// Format each minute index into a readable string using the formatter and add to list
        Iterator minuteIterator = minuteRange.iterator();
        while (minuteIterator.hasNext()) {
            long minuteIndex = ((LongIterator) minuteIterator).nextLong();
            String minuteLabel = (String) formatters.getMinutes().invoke(configuration.getStep().multipliedBy(minuteIndex));
            minuteStrings.add(minuteLabel);
        }

// Convert the list of minute labels into a String[] for use in UI components (e.g. NumberPicker)
        final String[] minutesText = (String[]) minuteStrings.toArray(new String[0]);

// Generate another range of minute indices
        Iterable minutesRightLeftHour = new LongRange(0L, minuteChunks - 1);

// Create a new list to hold all minute labels
        Collection tmpCol = new ArrayList();

// Format each minute and add to the list
        for (Iterator rangeIterator = minutesRightLeftHour.iterator(); rangeIterator.hasNext(); ) {
            long rawIndex = ((LongIterator) rangeIterator).nextLong();
            String label = (String) formatters.getMinutes().invoke(configuration.getStep().multipliedBy(rawIndex));
            tmpCol.add(label);
        }

// Filter out the first label ("00") of the full minute list
        dest = new ArrayList();
        Iterator tmpIterator = tmpCol.iterator();

        while (tmpIterator.hasNext()) {
            Object element = tmpIterator.next();
            String it1 = (String) element;
            // Every label equal to the first one is dropped, including any duplicates.
            if (!Intrinsics.areEqual(it1, ArraysKt.first(minutesText))) {
                dest.add(element);
            }
        }

// Convert the filtered list into a String[] for display purposes
        final String[] arrRightLeftHour = (String[]) dest.toArray(new String[0]);


// Build a range of hour values from hourStart to hourEnd
        Iterable hourValues = new IntRange(hourStart, hourEnd);

// Map each hour integer to a formatted string using the provided formatter
        Collection hoursText = new ArrayList(CollectionsKt.collectionSizeOrDefault(hourValues, 10));
        Iterator hourIterator = hourValues.iterator();
        while (hourIterator.hasNext()) {
            int rawHour = ((IntIterator) hourIterator).nextInt();
            String formattedHour = (String) formatters.getHours().invoke(Duration.ofHours(rawHour));
            hoursText.add(formattedHour);
        }

// Convert the collection of formatted strings into a String[] for use with views (e.g., NumberPicker)
        String[] hoursArray = (String[]) hoursText.toArray(new String[0]);

// Configure the hour picker view with the computed range and values
        view.hourPicker.setMinValue(hourStart);         // Set minimum selectable hour
        view.hourPicker.setMaxValue(hourEnd);           // Set maximum selectable hour
        view.hourPicker.setDisplayedValues(hoursArray); // Set the displayed hour strings
        // In 12-hour mode 13:00 shows as 1, and both 00:00 and 12:00 show as 0.
        view.hourPicker.setValue(is24Hour
                ? selected.getHour()        // Use 24-hour time if format detected
                : selected.getHour() % 12);

        // Despite the name, true selects the list with "00" removed. It needs the starting hour
        // and a RAIN_DELAY or AUTO_LOCK section.
        boolean showZeroMinute =
                view.hourPicker.getValue() == view.hourPicker.getMinValue() &&
                        (configuration.getSection() == Feature.RAIN_DELAY ||
                                configuration.getSection() == Feature.AUTO_LOCK);

// Configure the second (minute) picker
        view.secondPicker.setMinValue(0); // Minutes are always zero-indexed

// Decide whether to hide "00" for the first hour
        view.secondPicker.setMaxValue(
                showZeroMinute
                        ? minutsOfNotFirstHour.length - 1 // Without "00"
                        : minuteChunks - 1                // All valid minutes
        );

// Set the DISPLAYED values based on whether to hide "00"
        view.secondPicker.setDisplayedValues(
                showZeroMinute
                        ? minutsOfNotFirstHour // Subset of minutes (excluding "00")
                        : minutesText          // Full list of minutes
        );

// Initialize the value with the current selected minute
        int selectedMinuteIndex = selected.getMinute() / (int) configuration.getStep().toMinutes();
        view.secondPicker.setValue(showZeroMinute
                ? Math.max(0, selectedMinuteIndex - (minuteChunks - minutsOfNotFirstHour.length))
                : selectedMinuteIndex);

// Configure the meridian (AM/PM) picker - only used in 12-hour format
        view.meridian.setMinValue(0); // 0 = AM, 1 = PM
        view.meridian.setMaxValue(1);

// Format AM/PM labels
        Iterable meridiems = CollectionsKt.listOf(new Integer[]{0, 1});
        Collection formattedMeridiems = new ArrayList(CollectionsKt.collectionSizeOrDefault(meridiems, 10));

        for (Number raw : (Iterable<Number>) meridiems) {
            // The meridian formatter receives 0 for AM and 1 for PM.
            formattedMeridiems.add((String) formatters.getMeridian().invoke(raw.intValue()));
        }

// Display AM/PM strings
        view.meridian.setDisplayedValues((String[]) formattedMeridiems.toArray(new String[0]));

// If in 12-hour format and end hour > 12, show the meridian picker
        if (!is24Hour && configuration.getEndTime().getHour() > 12) {
            // Show AM/PM picker
            View meridian = view.meridian;
            Intrinsics.checkNotNullExpressionValue(meridian, "meridian");
            // Visible only in 12-hour mode when the end hour is past 12. The twelve-hour preset
            // ends at 12:00, so it stays hidden there.
            meridian.setVisibility(View.VISIBLE);

            // Set the meridian value based on current hour (0 = AM, 1 = PM)
            view.meridian.setValue(selected.getHour() >= 12 ? 1 : 0);
        } else {
            // Hide AM/PM picker
            View meridian = view.meridian;
            Intrinsics.checkNotNullExpressionValue(meridian, "meridian");
            meridian.setVisibility(View.GONE);

            // Default to AM if not used
            view.meridian.setValue(0);
        }

// Set a listener to update the minute picker range when the hour selection changes
        view.hourPicker.setOnValueChangedListener((spinner, oldVal, newVal) -> {

            // Apply dynamic minute-picker behavior only for certain sections
            if (configuration.getSection() == Feature.RAIN_DELAY
                    || configuration.getSection() == Feature.AUTO_LOCK) {

                // Case 1: newVal is the minimum hour
                if (newVal == view.hourPicker.getMinValue()) {
                    // Use the minute values without "00"
                    view.secondPicker.setDisplayedValues(null);
                    // Displayed values are cleared just before this, so the new max is never
                    // checked against the old, possibly shorter, array. The same applies in the
                    // other two cases.
                    view.secondPicker.setMaxValue(minutsOfNotFirstHour.length - 1);
                    view.secondPicker.setDisplayedValues(minutsOfNotFirstHour);
                }

                // Case 2: newVal is the maximum hour
                else if (newVal == view.hourPicker.getMaxValue()) {
                    // Use the minute values with the excluded label removed
                    view.secondPicker.setDisplayedValues(null);
                    view.secondPicker.setMaxValue(arrRightLeftHour.length - 1);
                    view.secondPicker.setDisplayedValues(arrRightLeftHour);
                }

                // Case 3: newVal is neither the min nor max hour
                else {
                    // Use full list of minute values
                    view.secondPicker.setDisplayedValues(null);
                    view.secondPicker.setMaxValue(minutesText.length - 1);
                    view.secondPicker.setDisplayedValues(minutesText);
                }
            }
        });

// Set up the click listener for the title (used as a "submit" or "confirm" action)
        view.titleText.setOnClickListener(clickView -> {

            int minute;

            // Determine minute value based on current configuration and hour selection
            if (configuration.getSection() != Feature.RAIN_DELAY
                    && configuration.getSection() != Feature.AUTO_LOCK) {
                // Standard behavior for sections other than RAIN_DELAY or AUTO_LOCK
                minute = (int) configuration.getStep()
                        .multipliedBy(view.secondPicker.getValue()).toMinutes();

            } else if (view.hourPicker.getValue() == view.hourPicker.getMinValue()) {
                // Special case: selected hour is the minimum for RAIN_DELAY or AUTO_LOCK
                String minuteText = (String) ArraysKt.getOrNull(
                        minutsOfNotFirstHour, view.secondPicker.getValue());
                // With "00" removed, the index no longer equals minute/step, so the label text is
                // parsed instead. A missing index gives 0, and a label that is not digits makes
                // parseInt throw.
                minute = minuteText != null ? Integer.parseInt(minuteText) : 0;

            } else if (view.secondPicker.getDisplayedValues() == arrRightLeftHour) {
                // Last hour shows the list with the first label removed, so shift the index back
                minute = (int) configuration.getStep()
                        .multipliedBy(view.secondPicker.getValue() + minuteChunks - arrRightLeftHour.length).toMinutes();

            } else {
                // Fall back to regular logic for other hours in RAIN_DELAY or AUTO_LOCK
                minute = (int) configuration.getStep()
                        .multipliedBy(view.secondPicker.getValue()).toMinutes();
            }

            // Construct a LocalTime object with the selected hour and minute
            LocalTime time = LocalTime.of(view.hourPicker.getValue(), minute);
            // Rebuilt from hour and minute only, so the start's seconds do not affect the
            // comparison.
            LocalTime start = LocalTime.of(
                    configuration.getStartTime().getHour(),
                    configuration.getStartTime().getMinute());

            // If the selected time is before the allowed start time, reset to minimum
            if (start.compareTo(time) > 0) {
                // When the time is before the start, the pickers are reset and the sheet stays
                // open without calling onSubmit.
                view.hourPicker.setValue(
                        is24Hour ?
                                configuration.getStartTime().getHour() :
                                configuration.getStartTime().getHour() % 12);

                int startMinuteIndex = configuration.getStartTime().getMinute() / (int) configuration.getStep().toMinutes();
                view.secondPicker.setValue(view.secondPicker.getDisplayedValues() == minutsOfNotFirstHour
                        ? Math.max(0, startMinuteIndex - (minuteChunks - minutsOfNotFirstHour.length))
                        : startMinuteIndex);

            } else {
                // Adjust for 12-hour format: add 12 hours if PM is selected
                LocalTime localTime = view.meridian.getValue() == 1 && time.getHour() < 12 ?
                        time.plusHours(12) :
                        time;

                // Invoke the submit callback with the final LocalTime
                Intrinsics.checkNotNull(localTime);
                // The start comparison above used the hour before this PM shift. A hidden meridian
                // is set to 0, so no shift applies in that case.
                onSubmit.invoke(localTime);

                // Dismiss the bottom sheet
                sheet.dismiss();
            }
        });

        // Shown only after all pickers and listeners are configured.
        sheet.show();
        return sheet;

    }

    /**
     * Default-argument entry point: bit 1 defaults formatters, bit 2 the configuration, and bit 4
     * the selected time to midnight. obj is ignored, and onSubmit has no default.
     */
    public static BottomSheetDialog showTimePicker(Context ctx,
                                                   TimeFormatters formatters,
                                                   TimePickerConfiguration configuration,
                                                   LocalTime localTime,
                                                   Function1 onSubmit, int i, Object obj) {
        if ((i & 1) != 0) {
            formatters = TimeFormatters.Companion.getDefault();
        }
        if ((i & 2) != 0) {
            configuration = TimePickerConfiguration.Companion.getDefault();
        }
        if ((i & 4) != 0) {
            localTime = LocalTime.MIDNIGHT;
        }
        return showTimePicker(ctx, formatters, configuration, localTime, onSubmit);
    }

}
