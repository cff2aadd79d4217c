/*
 * Abstract base for time-slot list entries; each subclass reports a string id.
 */
package app.lawn.list;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TimeSlotItem {

    public TimeSlotItem(DefaultConstructorMarker marker) {
        this();
    }


    private TimeSlotItem(){
    }

    public abstract String getId();
}
