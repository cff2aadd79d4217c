package app.mower2;

/**
 * Unchecked wrapper that takes any throwable as its cause, and also takes the cause's text as its
 * message.
 */
public final class WrappedException extends RuntimeException {
  public WrappedException(Throwable th) {
    super(th);
  }
}
