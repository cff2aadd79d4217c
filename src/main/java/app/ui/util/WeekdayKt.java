/*
 * Maps a day index counted from the locale's first day of the week to a Weekday entry, wrapping
 * with modulo.
 */
package app.ui.util;

import java.util.Calendar;

import app.garden.calendar.Weekday;

public abstract class WeekdayKt {

    public static final Weekday weekdayAt(int $this$weekdayAt) {

        // Index 0 picks entry firstDayOfWeek minus 1; a negative index leaves a negative
        // remainder, and get throws.
        return (Weekday) Weekday.getEntries().get(($this$weekdayAt + (Calendar.getInstance().getFirstDayOfWeek() - 1)) % Weekday.getEntries().size());
    }
}
