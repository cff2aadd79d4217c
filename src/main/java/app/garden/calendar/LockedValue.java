package app.garden.calendar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pairs a value with a lock. Lock calls are delegated, but getValue and setValue never take the
 * lock themselves, so callers must hold it.
 */
public class LockedValue<T> implements kotlinx.coroutines.sync.Mutex {

    private T value;
    private final kotlinx.coroutines.sync.Mutex lock;

    public LockedValue(T value, kotlinx.coroutines.sync.Mutex lock) {
        Intrinsics.checkNotNullParameter(lock, "lock");
        this.value = value;
        this.lock = lock;
    }

    public LockedValue(T value, kotlinx.coroutines.sync.Mutex lock, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces the given lock with one from kotlinx.coroutines.sync.MutexKt.b.
        this(value, (mask & 2) != 0 ? kotlinx.coroutines.sync.MutexKt.b(false, 1, null) : lock);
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
    public Object d(Object owner, kotlin.coroutines.Continuation continuation) {
        return lock.d(owner, continuation);
    }

    public final T getValue() {
        return this.value;
    }

    public final void setValue(T value) {
        this.value = value;
    }
}
