/*
 * An unchecked error with no message that records a scheduler, an id and a priority; callers can
 * read only the priority.
 */
package app.mower2;

import kotlin.jvm.internal.Intrinsics;

public final class SchedulerException extends RuntimeException {

    private final MowerScheduler2 scheduler;
    private final int id;
    private final int priority;

    public SchedulerException(MowerScheduler2 scheduler, int id, int priority) {
        super();
        // The scheduler is checked after the superclass call, so a null scheduler throws before
        // any field is set.
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        this.scheduler = scheduler;
        this.id = id;
        this.priority = priority;
    }

    public final int getPriority() {
        return this.priority;
    }

}
