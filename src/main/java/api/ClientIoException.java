package api;

import java.io.IOException;

/**
 * Exception indicating that the client requested hit network error.
 * This can be caused by internet connectivity issues for example.
 */
public class ClientIoException extends IOException {
    /**
     * Creates a new client IO exception.
     *
     * @param message Descriptive message.
     * @param cause   Cause of the exception.
     */
    public ClientIoException(String message, Throwable cause) {
        // The message and cause go straight to IOException, so getCause returns the cause given
        // here.
        super(message, cause);
    }
}
