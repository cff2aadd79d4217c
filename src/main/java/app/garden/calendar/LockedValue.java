/*
 * Holds a mutable value next to a coroutine Mutex and implements Mutex by forwarding every lock
 * call to that inner lock, so the holder itself can be locked. getValue and setValue never take
 * the lock; the value is guarded only when callers hold the lock around them.
 */
package app.garden.calendar;

import kotlin.jvm.internal.Intrinsics;

public class LockedValue<T> implements kotlinx.coroutines.sync.Mutex {

    private T value;
    private final kotlinx.coroutines.sync.Mutex lock;

    public LockedValue(T value, kotlinx.coroutines.sync.Mutex lock) {
        Intrinsics.checkNotNullParameter(lock, "lock");
        this.value = value;
        this.lock = lock;
    }

    public LockedValue(T value, kotlinx.coroutines.sync.Mutex lock, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces the given lock with a new unlocked Mutex.
        this(value, (mask & 2) != 0 ? kotlinx.coroutines.sync.MutexKt.Mutex(false) : lock);
    }

    /**
     * Starts with a new Mutex that is not locked.
     */
    public LockedValue(T value) {
        this(value, kotlinx.coroutines.sync.MutexKt.Mutex(false));
    }

    @Override
    public boolean tryLock(Object owner) {
        return lock.tryLock(owner);
    }

    @Override
    public boolean isLocked() {
        return lock.isLocked();
    }

    @Override
    public void unlock(Object owner) {
        lock.unlock(owner);
    }

    @Override
    public Object lock(Object owner, kotlin.coroutines.Continuation continuation) {
        return lock.lock(owner, continuation);
    }

    @Override
    public boolean holdsLock(Object owner) {
        return lock.holdsLock(owner);
    }

    @Override
    public kotlinx.coroutines.selects.SelectClause2 getOnLock() {
        return lock.getOnLock();
    }

    /**
     * Reads the field without locking; call while holding the lock to see a consistent value.
     */
    public final T getValue() {
        return this.value;
    }

    public final void setValue(T value) {
        this.value = value;
    }
}
