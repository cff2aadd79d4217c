package api;

import F7.Intrinsics;
import y9.b_2;

/**
 * Base class for API services.
 */
public abstract class ApiService {
    private final ApiClientImpl client;
    private final b_2 json;

    /**
     * Both the client and the parser are checked at construction, before any subclass can use
     * them.
     */
    public ApiService(ApiClientImpl client, b_2 json) {
        Intrinsics.checkNotNullParameter(client, "client");
        Intrinsics.checkNotNullParameter(json, "json");
        this.client = client;
        this.json = json;
    }

    /**
     * The API client.
     */
    protected final ApiClientImpl getClient() {
        return this.client;
    }

    /**
     * The JSON parser.
     */
    protected final b_2 getJson() {
        return this.json;
    }
}
