package app.garden.calendar;

import F7.t_2;

/**
 * Pairs a value with a lock. Lock calls are delegated, but getValue and setValue never take the
 * lock themselves, so callers must hold it.
 */
public class LockedValue<T> implements m9.a_2 {

    private T value;
    private final m9.a_2 lock;

    public LockedValue(T value, m9.a_2 lock) {
        t_2.g(lock, "lock");
        this.value = value;
        this.lock = lock;
    }

    public LockedValue(T value, m9.a_2 lock, int mask, F7.k_2 marker) {
        // Bit 2 of mask replaces the given lock with one from m9.g_2.b.
        this(value, (mask & 2) != 0 ? m9.g_2.b(false, 1, null) : lock);
    }

    @Override
    public boolean a(Object owner) {
        return lock.a(owner);
    }

    @Override
    public boolean b() {
        return lock.b();
    }

    @Override
    public void c(Object owner) {
        lock.c(owner);
    }

    @Override
    public Object d(Object owner, t7.e_2 continuation) {
        return lock.d(owner, continuation);
    }

    public final T getValue() {
        return this.value;
    }

    public final void setValue(T value) {
        this.value = value;
    }
}
