/*
 * Registers LiveData observers against one LifecycleOwner, so each callback follows that owner's
 * lifecycle under LiveData's rules. The methods differ in what they let through. The state
 * watchers react only to particular LoadState values, and the error watcher consumes and then
 * clears each error. The generic helpers forward every value, only non-null values, or a single
 * value through the one-shot observer classes.
 */
package app.device;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

public final class LifecycleBinder {

    private final LifecycleOwner owner;

    public LifecycleBinder(final LifecycleOwner owner) {
        this.owner = owner;
    }

    public void observeState(final BaseLoadingViewModel viewModel, final Function0<Unit> body) {
        viewModel.getUiState().observe(owner, new FunctionObserver(state -> {
            if (state == BaseLoadingViewModel.LoadState.COMPLETE) {
                body.invoke();
                // Resetting to IDLE stops the same COMPLETE from running body again when LiveData
                // redelivers its latest value to a new or reactivated observer.
                viewModel.getMutableState().setValue(BaseLoadingViewModel.LoadState.IDLE);
            }
            return Unit.INSTANCE;
        }));
    }

    public void observeErrors(final BaseViewModel viewModel, final Function1<Throwable, Unit> body) {
        viewModel.getErrors().observe(owner, new FunctionObserver((Function1<Throwable, Unit>) error -> {
            if (error != null) {
                try {
                    body.invoke(error);
                } finally {
                    // Runs even if body throws, so the error is never delivered twice; the null
                    // this posts reaches the observer again and is skipped by the null check.
                    viewModel.getMutableErrors().setValue(null);
                }
            }
            return Unit.INSTANCE;
        }));
    }

    public <T> void observe(final LiveData<T> liveData, final Function1<T, Unit> body) {
        // Forwards every value, null included.
        liveData.observe(owner, new FunctionObserver((Function1<T, Unit>) value -> body.invoke(value)));
    }

    public <T> void observeOnce(final LiveData<T> liveData, final Function1<T, Unit> body) {
        // Removed after the first non-null value; nulls are skipped and leave it registered.
        liveData.observe(owner, new OneShotObserver(body, liveData));
    }

    public <T> void observeNonNull(final LiveData<T> liveData, final Function1<T, Unit> body) {
        liveData.observe(owner, new FunctionObserver((Function1<T, Unit>) value -> {
            if (value != null) body.invoke(value);
            return Unit.INSTANCE;
        }));
    }

    public <T> void observeOnceNonNull(final LiveData<T> liveData, final Function1<T, Unit> body) {
        // Removed after the first delivered value, whatever it is, null included.
        liveData.observe(owner, new StrictOneShotObserver(body, liveData));
    }

    public <T> void observeIfPresent(final LiveData<T> liveData, final Function1<T, Unit> body) {
        liveData.observe(owner, new FunctionObserver((Function1<T, Unit>) value -> {
            if (value != null) body.invoke(value);
            return Unit.INSTANCE;
        }));
    }

    public void observeWorking(final BaseLoadingViewModel viewModel, final Function0<Unit> body) {
        viewModel.getUiState().observe(owner, new FunctionObserver(state -> {
            // Fires on every WORKING delivery; unlike observeState it does not reset the state
            // afterwards.
            if (state == BaseLoadingViewModel.LoadState.WORKING) body.invoke();
            return Unit.INSTANCE;
        }));
    }
}
