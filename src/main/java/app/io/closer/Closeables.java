package app.io.closer;

import o7.e_2;

public abstract class Closeables {

	/**
	 * Closes the given resource if there is one. When {@code cause} is set, a failure while
	 * closing is added to it as a suppressed exception instead of being thrown.
	 *
	 * @param closeable resource to close, may be null
	 * @param cause exception already being thrown, may be null
	 */
	public static final void closeSuppressed(AutoCloseable closeable, Throwable cause) {
		try {
			if (closeable != null) {
				// With no pending exception, a failure from close() reaches the caller unwrapped.
				if (cause == null) {
					closeable.close();
				}
				else {
					try {
						closeable.close();
					}
					catch (Throwable closeException) {
						e_2.a(cause, closeException);
					}
				}
			}
		}
		catch (Throwable undeclared) {
			// Rethrows checked or unchecked throwables as they are. Only reached when cause is
			// null, because the inner catch takes every close() failure.
			throw sneakyThrow(undeclared);
		}
	}


	/**
	 * Rethrows a checked throwable without declaring it.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
