/*
 * Response object that answers d(), e(), f() and g() from an origin U6.c_2. It takes its a()
 * headers from the constructor, captures its i() context from the origin once at construction, and
 * produces c() by running the block. k0() returns the supplied call rather than anything from the
 * origin.
 */
package app.call;

import F7.Intrinsics;

import X6.A_2;
import X6.B_2;
import X6.o_2;

import t7.i_2;

public final class ForwardingResponse extends U6.c_2 {
    private final I6.b_2 call;
    private final E7.a_2 block;
    private final U6.c_2 origin;
    private final o_2 headers;
    private final i_2 coroutineContext;

    @Override
    public o_2 a() {
        return this.headers;
    }

    /**
     * The block runs again on every c() call, with no caching. Its result is cast, so a block that
     * returns another type fails here with a ClassCastException.
     */
    @Override
    public io.ktor.utils.io.d_2 c() {
        return (io.ktor.utils.io.d_2) block.a();
    }

    @Override
    public e7.d_2 d() {
        return this.origin.d();
    }

    @Override
    public e7.d_2 e() {
        return this.origin.e();
    }

    @Override
    public B_2 f() {
        return this.origin.f();
    }

    @Override
    public A_2 g() {
        return this.origin.g();
    }

    @Override
    public i_2 i() {
        return this.coroutineContext;
    }

    @Override
    public I6.b_2 k0() {
        return this.call;
    }

    public ForwardingResponse(I6.b_2 httpClientCall, E7.a_2 block, U6.c_2 httpResponse, o_2 requestInfo) {
        Intrinsics.checkNotNullParameter(httpClientCall, "call");
        Intrinsics.checkNotNullParameter(block, "block");
        Intrinsics.checkNotNullParameter(httpResponse, "origin");
        Intrinsics.checkNotNullParameter(requestInfo, "headers");
        super();
        this.call = httpClientCall;
        this.block = block;
        this.origin = httpResponse;
        this.headers = requestInfo;
        this.coroutineContext = httpResponse.i();
    }
}
