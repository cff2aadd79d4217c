/*
 * Builds a RequestInfo from a configuration lambda in one call.
 */
package support;

import functions.Function1;

import internal.Intrinsics;

import http.RequestInfo;
import support.ResponseBuilder;

/**
 * DSL-style builder that applies [block] to a fresh [ResponseBuilder].
 */
public abstract class ResponseBuilderKt {
    public static final RequestInfo buildResponse(Function1 block) {
        Intrinsics.checkNotNullParameter(block, "block");
        ResponseBuilder builder = new ResponseBuilder(0, 1, null);
        // The block runs once, before build(), so everything it sets on the builder ends up in the
        // returned value.
        block.invoke(builder);
        return builder.build();
    }
}
