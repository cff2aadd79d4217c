/*
 * Single-value enum executor: execute returns at once and queues the task on the main looper, even
 * when it is already called there.
 */
package app.ui.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread.
 */
public enum MainThreadExecutor implements Executor {

	INSTANCE;

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());


	@Override
	public void execute(Runnable runnable) {
		mainHandler.post(runnable);
	}

}
