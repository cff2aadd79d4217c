/*
 * Singleton factory that builds an OkHttpEngine from a fresh OkHttpEngineConfig after the caller's
 * block has filled it in.
 */
package app.network.okhttp;

import io.ktor.client.engine.HttpClientEngine;
import io.ktor.client.engine.HttpClientEngineFactory;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class OkHttpEngineFactory implements HttpClientEngineFactory {
    public static final OkHttpEngineFactory INSTANCE = new OkHttpEngineFactory();

    private OkHttpEngineFactory() {
    }

    @Override
    public HttpClientEngine create(Function1 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        OkHttpEngineConfig config = new OkHttpEngineConfig();
        // The block must finish configuring before the engine is built, since the engine is
        // constructed from this config afterwards.
        block.invoke(config);
        return new OkHttpEngine(config);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Every OkHttpEngineFactory counts as equal, which matches the constant hash code.
        if (!(other instanceof OkHttpEngineFactory)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return -1133440277;
    }

    @Override
    public String toString() {
        return "OkHttp";
    }
}
