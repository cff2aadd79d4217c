/*
 * Wraps an InputStream so reads, skips, resets and closes also feed timing and byte counts into a
 * g_2 metrics object, taking time from the l_2 clock. Reads keep a running total in bytesRead,
 * pass it to metrics.r after each read, and record the time end of stream is first seen; close
 * then reports the total, start and end times. An IOException from the wrapped stream first
 * reports the current clock reading through metrics.t and hands metrics to NetworkMetricsUtil.d,
 * then is rethrown.
 */
package app.net.metrics;

import java.io.IOException;
import java.io.InputStream;

import n3.g_2;

import s3.l_2;

public final class MeteredInputStream extends InputStream {
    /**
     * bytesRead and endTime use -1 to mean no bytes counted yet and end not yet reached.
     */
    private long bytesRead = -1L;
    private long endTime = -1L;
    private final l_2 clock;
    private final InputStream stream;
    private final g_2 metrics;
    private long startTime;

    @Override
    public int read() throws IOException {
        try {
            int result = stream.read();
            long now = clock.c();
            if (startTime == -1L) {
                startTime = now;
            }
            // Only the first end-of-stream result reports the end time and calls metrics.b; later
            // -1 results see endTime set and report nothing.
            if (result == -1 && endTime == -1L) {
                endTime = now;

                metrics.t(now);
                metrics.b();

            } else if (result != -1) {
                addBytesRead(1L);
                // metrics.r receives the running total, not the chunk size: reads of 100 then 50
                // bytes report 100, then 150.
                metrics.r(bytesRead);
            }
            return result;

        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        try {
            int bytesRead = stream.read(b, off, len);
            long now = clock.c();
            if (startTime == -1L) {
                startTime = now;
            }

            if (bytesRead == -1 && endTime == -1L) {
                endTime = now;
                metrics.t(now);
                metrics.b();
            } else if (bytesRead != -1) {
                addBytesRead(bytesRead);
                metrics.r(this.bytesRead);
            }

            return bytesRead;
        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }

    @Override
    public int read(byte[] b) throws IOException {
        try {
            int bytesRead = stream.read(b);
            long now = clock.c();
            if (startTime == -1L) {
                startTime = now;
            }

            if (bytesRead == -1 && endTime == -1L) {
                endTime = now;
                metrics.t(now);
                metrics.b();
            } else if (bytesRead != -1) {
                addBytesRead(bytesRead);
                metrics.r(this.bytesRead);
            }

            return bytesRead;
        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }

    public MeteredInputStream(InputStream stream, g_2 metrics, l_2 clock) {
        this.clock = clock;
        this.stream = stream;
        this.metrics = metrics;
        // If metrics.f() returns -1, the first read or skip fills startTime from the clock
        // instead.
        startTime = metrics.f();
    }

    private void addBytesRead(long bytesRead) {
        // Replacing the -1 sentinel rather than adding to it keeps the total exact: a first chunk
        // of 10 gives 10, not 9.
        if (this.bytesRead == -1L) {
            this.bytesRead = bytesRead;
        } else {
            this.bytesRead += bytesRead;
        }
    }

    @Override
    public int available() throws IOException {
        try {
            return stream.available();
        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {
        long now = clock.c();
        // endTime keeps the end-of-stream time if one was seen, otherwise it becomes the close
        // time.
        if (endTime == -1L) {
            endTime = now;
        }

        try {

            stream.close();
            // These reports run only after stream.close succeeds; a failing close takes the error
            // path instead.
            if (bytesRead != -1L) {
                metrics.r(bytesRead);
            }
            if (startTime != -1L) {
                metrics.u(startTime);
            }
            metrics.t(endTime);
            metrics.b();
        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }

    @Override
    public void mark(int limit) {
        stream.mark(limit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    @Override
    public void reset() throws IOException {
        try {
            stream.reset();
        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        try {
            long bytesSkipped = stream.skip(n);
            long now = clock.c();
            
            if (startTime == -1L) {
                startTime = now;
            }

            // A skip that moves 0 bytes when n was nonzero counts as end of stream, though unlike
            // read it does not call metrics.b.
            if (bytesSkipped == 0L && n != 0L && endTime == -1L) {
                endTime = now;
                metrics.t(now);
            } else {
                addBytesRead(bytesSkipped);
                metrics.r(bytesRead);
            }

            return bytesSkipped;
        } catch (IOException e) {
            metrics.t(clock.c());

            NetworkMetricsUtil.d(metrics);
            throw e;
        }
    }
}
