/*
 * Carries a coroutine context and a writer that WriterKt.writer builds from a channel, a content
 * type, an optional Long and a long; i returns the stored context.
 */
package app.http;

import c9.P_2;
import e9.A_2;
import io.ktor.utils.io.d_2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import t7.i_2;

public final class ByteWriter implements a7.a_2, P_2
{
    private final A_2 writer;
    
    private final i_2 coroutineContext;
    
    @Override
    public i_2 i() {
        return this.coroutineContext;
    }
    
    public ByteWriter(final i_2 coroutineContext, final d_2 channel, final CharSequence contentType, final Long nullable, final long n) {
        
        super();
        Intrinsics.checkNotNullParameter(coroutineContext, "coroutineContext");
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        
        // The context is set before WriterKt.writer is called with this, so it is already in place
        // if that call reads it through i.
        this.coroutineContext = coroutineContext;
        this.writer = WriterKt.writer(this, channel, contentType, nullable, n);
    }
    
    /**
     * Bit 0x10 of the mask selects the default of 65536 for the last argument.
     */
    public ByteWriter(final i_2 coroutineContext, final d_2 byteReadChannel, final CharSequence charSequence, final Long nullable, final long n, final int mask, final DefaultConstructorMarker defaultConstructorMarker) {
        // Other mask bits are ignored: mask 0x10 with n = 0 passes 65536, while mask 0 passes n
        // unchanged.
        this(coroutineContext, byteReadChannel, charSequence, nullable, (mask & 0x10) != 0x0 ? 65536L : n);
    }
}
