/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine: a failure resumes the continuation
 * with an exception mapped by OkHttpSupport.toThrowable, and a response resumes it with the
 * Response as a successful result.
 */
package app.network.okhttp;

import io.ktor.client.request.HttpRequestData;

import java.io.IOException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CancellableContinuation;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class ContinuationCallback implements Callback {
    private final CancellableContinuation continuation;
    private final HttpRequestData requestData;

    public ContinuationCallback(HttpRequestData requestData, CancellableContinuation continuation) {
        Intrinsics.checkNotNullParameter(requestData, "requestData");
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        this.requestData = requestData;
        this.continuation = continuation;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(e, "e");

        // A continuation that is already cancelled is not resumed, so errors caused by that
        // cancellation are dropped.
        if (this.continuation.isCancelled()) {
            return;
        }

        Continuation continuation = this.continuation;
        Result.Companion resultFactory = Result.Companion;
        // A Result value is passed as the raw object; failures are wrapped by createFailure.
        continuation.resumeWith(ResultKt.createFailure(OkHttpSupport.toThrowable(requestData, e)));
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // A response for a cancelled call is dropped instead of resuming the continuation.
        if (!call.isCanceled()) {
            this.continuation.resumeWith(response);
        }
    }
}
