/*
 * Field-free abstract time-slot entry whose constructor passes a null marker up to TimeSlotItem.
 */
package app.lawn.list;

public abstract class TimeSlotPlaceholderItem extends TimeSlotItem {
    protected TimeSlotPlaceholderItem() {
        super(null);
    }
}
