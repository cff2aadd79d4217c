/*
 * A call whose two parts wrap the parts of an existing call, so both report this new call from
 * k0(), while the response side's c() comes from the block.
 */
package app.call;

import F7.DefaultConstructorMarker;
import F7.Intrinsics;

import X6.o_2;

public final class ResponseCall extends I6.b_2 {
    public ResponseCall(
            H6.c_2 client,
            E7.a_2 block,
            I6.b_2 originCall,
            o_2 responseHeaders,
            int mask,
            DefaultConstructorMarker marker) {
        // Mask bit 8 means no headers were passed, so they are taken from originCall.f().a();
        // wrap's mask 8 reuses the original call's headers this way.
        this(client, 
                block,
                originCall,
                (mask & 8) != 0 ? originCall.f().a() : responseHeaders);
    }


    public ResponseCall(
            H6.c_2 client, 
            E7.a_2 block, 
            I6.b_2 originCall, 
            o_2 responseHeaders) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(block, "block");
        Intrinsics.checkNotNullParameter(originCall, "originCall");
        Intrinsics.checkNotNullParameter(responseHeaders, "responseHeaders");
        super(client);
        // These calls can only follow super, since both wrappers need this; the first wraps
        // originCall.e(), the next originCall.f().
        k(new DelegatingCallOrigin(this, originCall.e()));
        l(new ForwardingResponse(this, block, originCall.f(), responseHeaders));
    }
}
