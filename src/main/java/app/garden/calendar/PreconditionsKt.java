package app.garden.calendar;

import app.device.InvalidStateException;

public abstract class PreconditionsKt {
    /**
     * Throws InvalidStateException when the condition is false; the catch rethrows any throwable
     * unchanged, without declaring it.
     */
    public static final void check(boolean condition) {
        try {
            if (!condition) {
                throw new InvalidStateException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /** Rethrows the given throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
