package app.garden.calendar;

import app.mower2.OfflineException;

public abstract class PreconditionsKt {
    /**
     * Throws OfflineException when the condition is false; the catch rethrows any throwable
     * unchanged, without declaring it.
     */
    public static final void check(boolean condition) {
        try {
            if (!condition) {
                throw new OfflineException();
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
