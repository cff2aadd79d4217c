/*
 * Request body that streams bytes into OkHttp's sink from a ByteReadChannel produced by a
 * callback, reading the channel as a blocking InputStream. It has no content type, may leave its
 * length unknown, and is one-shot.
 */
package app.network.okhttp;

import io.ktor.utils.io.ByteReadChannel;
import io.ktor.utils.io.jvm.javaio.BlockingKt;

import java.io.IOException;

import kotlin.ExceptionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class StreamingRequestBody extends RequestBody {
    private final Function0 block;
    private final Long contentLength;

    public StreamingRequestBody(Long contentLength, Function0 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        this.contentLength = contentLength;
        this.block = block;
    }

    @Override
    public long contentLength() {
        Long length = this.contentLength;
        // -1 tells OkHttp the length is unknown.
        return length != null ? length.longValue() : -1L;
    }

    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public boolean isOneShot() {
        // Marks the body as unable to be written twice, so OkHttp will not resend it on a retry.
        return true;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Intrinsics.checkNotNullParameter(sink, "sink");

        try {
            // The channel is fetched from the block on each write, not at construction.
            ByteReadChannel channel = (ByteReadChannel) this.block.invoke();
            Source output = Okio.source(BlockingKt.toInputStream$default(channel, null, 1, null));

            Throwable primary = null;
            try {
                sink.writeAll(output);
            } catch (Throwable failure) {
                primary = failure;
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (Throwable suppressed) {
                        // A close failure becomes the primary error only if the copy succeeded;
                        // otherwise it is attached to the primary error as suppressed.
                        if (primary == null) {
                            primary = suppressed;
                        } else {
                            ExceptionsKt.addSuppressed(primary, suppressed);
                        }
                    }
                }
            }

            if (primary != null) {
                throw primary;
            }
        } catch (IOException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new RethrownIOException(ex);
        }
    }
}
