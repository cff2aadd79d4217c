/*
 * Wraps an OutputStream, keeping a running count of bytes written and passing it to metrics.o
 * after each successful write, with the l_2 clock supplying timestamps. Failing writes, flushes
 * and closes report the clock reading through metrics.t, hand metrics to NetworkMetricsUtil.d and
 * rethrow.
 */
package app.net.metrics;

import java.io.IOException;
import java.io.OutputStream;

import n3.g_2;

import s3.l_2;

public final class MeteredOutputStream extends OutputStream {
    // -1 means nothing has been written yet
    long bytesWritten = -1L;

    private final OutputStream stream;
    g_2 metrics;
    private final l_2 clock;

    @Override
    public void write(int b) throws IOException {
        try {
            stream.write(b);
            // The count only changes after the wrapped write returns, so a write that throws is
            // not counted.
            bytesWritten = bytesWritten == -1L ? 1L : bytesWritten + 1L;

            metrics.o(bytesWritten);
        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] b) throws IOException {
        try {

            stream.write(b);
            bytesWritten = bytesWritten == -1L ? b.length : bytesWritten + b.length;
            metrics.o(bytesWritten);

        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        try {
            stream.write(b, off, len);
            // len is counted as given, regardless of off; for example two writes of 8 bytes report
            // 8, then 16.
            bytesWritten = bytesWritten == -1L ? len : bytesWritten + len;
            metrics.o(bytesWritten);
        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }

    public MeteredOutputStream(OutputStream stream, g_2 metrics, l_2 clock) {
        this.stream = stream;
        this.metrics = metrics;
        this.clock = clock;
    }

    @Override
    public void close() throws IOException {
        if (bytesWritten != -1L) {
            metrics.o(bytesWritten);
        }

        // The final count and the close time through metrics.s are reported before stream.close,
        // so they are sent even when closing fails.
        metrics.s(clock.c());

        try {
            stream.close();
        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {
        try {
            stream.flush();
        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }
}
