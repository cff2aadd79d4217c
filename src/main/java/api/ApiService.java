/*
 * Holds the client and JSON parser shared by subclass services, rejecting null for either at
 * construction and exposing both only to subclasses through protected getters.
 */
package api;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.Json;

/**
 * Base class for API services.
 */
public abstract class ApiService {
    private final ApiClientImpl client;
    private final Json json;

    public ApiService(ApiClientImpl client, Json json) {
        // Both checks run before assignment, so a null argument throws and no instance is created.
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
    protected final Json getJson() {
        return this.json;
    }
}
