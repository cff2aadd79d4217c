package app.mower2;

/** Zones can be trained only while the mower's weekly schedule is switched off. */
public final class UnsupportedSchedulerException extends IllegalStateException {
    public UnsupportedSchedulerException() {
        super("Zone training needs the mower's schedule to be off");
    }
}
