package api;

/**
 * Exception indicating that the client requested is using a too old API version.
 */
public final class ApiVersionTooOldException extends ApiVersionException {
    /**
     * Creates a new API version too old exception.
     */
    public ApiVersionTooOldException() {
        // Mask 4 nulls only the cause, so the code stays 1.
        super("API Version is too old", 1, null, 4, null);
    }
}
