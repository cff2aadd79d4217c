/*
 * Builds a ResponseCall from an existing call, its d() value and the block; passing mask 8 with
 * null headers makes the headers come from the original call's f().a().
 */
package app.call;

import F7.Intrinsics;

public abstract class CallWrappersKt {
    public static final I6.b_2 wrap(I6.b_2 httpClientCall, E7.a_2 block) {
        Intrinsics.checkNotNullParameter(httpClientCall, "<this>");
        Intrinsics.checkNotNullParameter(block, "block");
        return new ResponseCall(
                httpClientCall.d(),
                block,
                httpClientCall,
                null,
                8,
                null);
    }
}
