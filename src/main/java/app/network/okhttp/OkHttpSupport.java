/*
 * Helpers linking OkHttp to Ktor's client: executeSuspend enqueues a call and suspends on a
 * cancellable continuation that ContinuationCallback resumes, while a handler on the caller's Job
 * cancels the call. Failures passed back go through toThrowable, which unwraps RethrownIOException
 * and turns socket timeouts into Ktor timeout exceptions. Further converters adapt OkHttp headers
 * to Ktor's Headers interface and OkHttp protocols to Ktor protocol versions.
 */
package app.network.okhttp;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import io.ktor.client.plugins.HttpTimeoutKt;
import io.ktor.client.request.HttpRequestData;
import io.ktor.http.Headers;
import io.ktor.http.HttpProtocolVersion;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Job;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

public abstract class OkHttpSupport {
    /**
     * Enqueues the call and suspends until it completes; the call is cancelled when the caller's job completes.
     */
    public static final Object executeSuspend(OkHttpClient client, Request request, HttpRequestData requestData, CoroutineContext coroutineContext, Continuation continuation) {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(continuation), 1);
        // Sets up cancellation of the continuation from its parent job;
        // suspendCancellableCoroutine does the same before running its block.
        cancellable.initCancellability();
        Call call = client.newCall(request);

        CoroutineContext.Element job = coroutineContext.get(Job.Key);
        // A Job must be present in the context; without one this throws NullPointerException.
        Intrinsics.checkNotNull(job);
        // The handler runs when the job begins cancelling, not only once it completes, so an
        // in-flight request is cancelled as soon as the caller is.
        Job.DefaultImpls.invokeOnCompletion$default((Job) job, true, false, (Function1) cause -> {
            call.cancel();
            return Unit.INSTANCE;
        }, 2, null);

        // The call is enqueued through the Firebase Performance wrapper, which instruments it.
        FirebasePerfOkHttpClient.enqueue(call, new ContinuationCallback(requestData, cancellable));
        // getResult returns COROUTINE_SUSPENDED while the call is pending; if the callback has
        // already resumed, it returns the response or throws the mapped failure.
        Object result = cancellable.getResult();
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }

        return result;
    }

    private static final boolean isConnectException(IOException exception) {
        String message = exception.getMessage();
        // This is a case-insensitive substring test: a message such as 'failed to connect to host'
        // matches, while 'Read timed out' does not.
        return message != null && StringsKt.contains(message, "connect", true);
    }

    public static final Headers toKtorHeaders(final okhttp3.Headers headers) {
        Intrinsics.checkNotNullParameter(headers, "<this>");
        // The adapter reads through to the OkHttp headers on each call rather than copying them,
        // and declares names case-insensitive.
        return new Headers() {
            private final boolean caseInsensitiveName;

            {
                caseInsensitiveName = true;
            }

            @Override
            public Set entries() {
                return headers.toMultimap().entrySet();
            }

            @Override
            public boolean getCaseInsensitiveName() {
                return caseInsensitiveName;
            }

            @Override
            public List getAll(String name) {
                Intrinsics.checkNotNullParameter(name, "name");
                List values = headers.values(name);
                // Absent names give null rather than an empty list.
                return values.isEmpty() ? null : values;
            }

            @Override
            public boolean contains(String name) {
                return Headers.DefaultImpls.contains(this, name);
            }

            @Override
            public boolean contains(String name, String value) {
                return Headers.DefaultImpls.contains(this, name, value);
            }

            @Override
            public boolean isEmpty() {
                return headers.size() == 0;
            }

            @Override
            public String get(String name) {
                return Headers.DefaultImpls.get(this, name);
            }

            @Override
            public void forEach(Function2 body) {
                Headers.DefaultImpls.forEach(this, body);
            }

            @Override
            public Set names() {
                return headers.names();
            }
        };
    }

    public static final HttpProtocolVersion toHttpProtocolVersion(Protocol protocol) {
        Intrinsics.checkNotNullParameter(protocol, "<this>");
        HttpProtocolVersion version;
        switch (protocol) {
            case HTTP_1_0:
                version = HttpProtocolVersion.Companion.getHTTP_1_0();
                break;
            case HTTP_1_1:
                version = HttpProtocolVersion.Companion.getHTTP_1_1();
                break;
            case SPDY_3:
                version = HttpProtocolVersion.Companion.getSPDY_3();
                break;
            // Both HTTP_2 and H2_PRIOR_KNOWLEDGE map to HTTP/2.0; any other Protocol constant
            // throws NoWhenBranchMatchedException.
            case HTTP_2:
                version = HttpProtocolVersion.Companion.getHTTP_2_0();
                break;
            case H2_PRIOR_KNOWLEDGE:
                version = HttpProtocolVersion.Companion.getHTTP_2_0();
                break;
            case QUIC:
                version = HttpProtocolVersion.Companion.getQUIC();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return version;
    }

    /**
     * Unwraps stream adapter failures and maps socket timeouts to Ktor's timeout exceptions.
     */
    private static final Throwable mapException(HttpRequestData requestData, IOException exception) {
        Throwable mapped;
        // The wrapper carries a non-IO failure out of StreamingRequestBody.writeTo; its cause is
        // handed back so callers see the original exception.
        if (exception instanceof RethrownIOException) {
            Throwable cause = exception.getCause();
            if (cause == null) {
                cause = (Throwable) exception;
            }

            mapped = cause;
        } else if (exception instanceof SocketTimeoutException) {
            // Timeouts whose message mentions 'connect' become connect timeouts and all others
            // become socket timeouts, both built with the request data.
            mapped = (Throwable) (isConnectException(exception) ? HttpTimeoutKt.ConnectTimeoutException(requestData, (Throwable) exception) : HttpTimeoutKt.SocketTimeoutException(requestData, (Throwable) exception));
        } else {
            mapped = (Throwable) exception;
        }

        return mapped;
    }

    /**
     * ContinuationCallback.onFailure uses this as its public entry point.
     */
    public static final Throwable toThrowable(HttpRequestData requestData, IOException exception) {
        return mapException(requestData, exception);
    }
}
