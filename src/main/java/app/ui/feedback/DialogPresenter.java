/*
 * Resolves a Definition against a StateHolder owned by this presenter and passes the lookup result
 * to u_2.a when show runs.
 */
package app.ui.feedback;

import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.app.u_2;
import app.cache.StateHolder;

public final class DialogPresenter {
    private final StateHolder messages = new StateHolder();

    public final void show(Definition definition, Object obj) {
        Intrinsics.checkNotNullParameter(definition, "definition");
        u_2.a(this.messages.lookup(definition));
    }
}
