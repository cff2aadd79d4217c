/*
 * Holds OkHttp engine settings, chiefly a chain of builder callbacks that grows one block at a
 * time and is later applied to an OkHttpClient.Builder in the order the blocks were added.
 */
package app.network.okhttp;

import io.ktor.client.engine.HttpClientEngineConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;
import okhttp3.WebSocket;

public final class OkHttpEngineConfig extends HttpClientEngineConfig {
    private OkHttpClient client;
    /**
     * The first block in every chain turns off HTTP and HTTPS redirect following and keeps retries
     * on connection failure.
     */
    private Function1 configBlock = builder -> applyDefaults((OkHttpClient.Builder) builder);
    private int threadsCount = 10;
    private WebSocket.Factory webSocketBuilder;

    private static final Unit applyDefaults(OkHttpClient.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        builder.followRedirects(false);
        builder.followSslRedirects(false);
        builder.retryOnConnectionFailure(true);
        return Unit.INSTANCE;
    }

    private static final Unit applyConfigs(Function1 previous, Function1 block, OkHttpClient.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "<this>");
        previous.invoke(builder);
        block.invoke(builder);
        return Unit.INSTANCE;
    }

    public final void addConfigBlock(Function1 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        Function1 previous = this.configBlock;

        // The new lambda captures the old chain, so blocks run oldest first and a later block can
        // override earlier settings; adding A then B runs the defaults, then A, then B.
        this.configBlock = builder -> applyConfigs(previous, block, (OkHttpClient.Builder) builder);
    }

    public final int getThreadsCount() {
        return this.threadsCount;
    }

    public final Function1 getConfigBlock() {
        return this.configBlock;
    }

    public final OkHttpClient getClient() {
        return this.client;
    }

    public final WebSocket.Factory getWebSocketBuilder() {
        return this.webSocketBuilder;
    }
}
