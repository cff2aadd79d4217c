package app.lawn.list;

import F7.k_2;

/**
 * Common base for time-slot list entries; every entry supplies an id.
 */
public abstract class TimeSlotItem {

    public TimeSlotItem(k_2 marker) {
        this();
    }


    private TimeSlotItem(){
    }

    public abstract String getId();
}
