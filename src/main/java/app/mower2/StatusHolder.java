/*
 * Holds a HeadStatusResponse together with its Head and the SessionManager given at construction.
 * After that, only the session manager changes, through handle, while the response stays final.
 */
package app.mower2;

import command.response.HeadStatusResponse;
import app.cache2.EventHandler;
import kotlin.jvm.internal.Intrinsics;

public final class StatusHolder implements EventHandler {
    private final HeadStatusResponse value;
    private Head head;
    private SessionManager state;

    public StatusHolder(SessionManager weed, Head head, HeadStatusResponse value) {
        Intrinsics.checkNotNullParameter(weed, "weed");
        Intrinsics.checkNotNullParameter(head, "head");
        Intrinsics.checkNotNullParameter(value, "value");
        this.state = weed;
        this.head = head;
        this.value = value;
    }

    @Override
    public void handle(SessionManager state) {
        // The new manager replaces the one passed to the constructor.
        Intrinsics.checkNotNullParameter(state, "<set-?>");
        this.state = state;
    }
}
