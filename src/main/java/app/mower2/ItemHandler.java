/*
 * Base for handlers that receive a MowerInfo or another ItemHolder through process or
 * processOther, which take a Continuation and return Object, the shape Kotlin suspend functions
 * have.
 */
package app.mower2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;

public abstract class ItemHandler {
    protected MowerInfo item;

    public ItemHandler(DefaultConstructorMarker marker) {
        this();
    }

    protected ItemHandler() {
    }

    public abstract boolean isReady();

    public abstract Object process(MowerInfo mowerInfo, Continuation continuation);

    public abstract Object processOther(ItemHolder itemHolder, Continuation continuation);

    /**
     * setItem must run before this is read; until then it throws an uninitialized-property
     * exception rather than handing back null.
     */
    protected final MowerInfo getItem() {
        MowerInfo mowerInfo = this.item;
        if (mowerInfo != null) {
            return mowerInfo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        return null;
    }

    protected final void setItem(MowerInfo mowerInfo) {
        Intrinsics.checkNotNullParameter(mowerInfo, "<set-?>");

        this.item = mowerInfo;
    }
}
