/*
 * Implements T6.b_2 by forwarding R(), a(), a0(), b0() and i() to the wrapped origin. k0() instead
 * returns the call given at construction, so the wrapper reports a different owning call while
 * exposing the origin's data unchanged.
 */
package app.call;

import F7.Intrinsics;

import X6.f0_2;
import X6.o_2;
import X6.z_2;

import t7.i_2;

public final class DelegatingCallOrigin implements T6.b_2 {
    private final I6.b_2 call;
    private final T6.b_2 origin;

    public DelegatingCallOrigin(I6.b_2 httpClientCall, T6.b_2 httpRequest) {
        Intrinsics.checkNotNullParameter(httpClientCall, "call");
        Intrinsics.checkNotNullParameter(httpRequest, "origin");
        this.origin = httpRequest;
        this.call = httpClientCall;
    }


    @Override
    public f0_2 R() {
        return this.origin.R();
    }

    @Override
    public o_2 a() {
        return this.origin.a();
    }

    @Override
    public z_2 a0() {
        return this.origin.a0();
    }

    @Override
    public c7.b_2 b0() {
        return this.origin.b0();
    }

    @Override
    public i_2 i() {
        return this.origin.i();
    }

    @Override
    public I6.b_2 k0() {
        return this.call;
    }
}
