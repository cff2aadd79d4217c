/*
 * Decorates a ResponseHandler: before delegating it reports the clock time, status code and, when
 * NetworkMetricsUtil finds them, content length and content type to metrics, then calls metrics.b.
 */
package app.net.metrics;

import java.io.IOException;

import n3.g_2;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;

import s3.l_2;

public class MeteredResponseHandler implements ResponseHandler {
    private final ResponseHandler handler;
    private final l_2 clock;
    private final g_2 metrics;

    public MeteredResponseHandler(ResponseHandler handler, l_2 clock, g_2 metrics) {
        this.handler = handler;
        this.clock = clock;
        this.metrics = metrics;
    }

    @Override
    public Object handleResponse(HttpResponse response) throws IOException {
        metrics.t(clock.c());

        metrics.m(response.getStatusLine().getStatusCode());

        Long contentLength = NetworkMetricsUtil.a(response);
        if (contentLength != null) {
            metrics.r(contentLength);
        }

        String contentType = NetworkMetricsUtil.b(response);
        if (contentType != null) {
            metrics.q(contentType);
        }

        // metrics.b runs before the wrapped handler, so the timing excludes handler work and is
        // reported even if the handler throws.
        metrics.b();
        return handler.handleResponse(response);
    }
}
