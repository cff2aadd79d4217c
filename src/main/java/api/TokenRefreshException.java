package api;

/**
 * Exception indicating that the access token failed to refresh.
 */
public final class TokenRefreshException extends ClientIoException {
    /**
     * Creates a new token refresh exception.
     */
    public TokenRefreshException(Throwable cause) {
        super("Failed to refresh token", cause);
    }
}
