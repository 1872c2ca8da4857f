/*
 * Runs tasks on the main thread: at once when already on it, otherwise by posting to a Handler
 * that the constructor requires to use the main looper.
 */
package app.billing;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadExecutor implements Executor {
	
	public final Handler handler;
	
	public MainThreadExecutor(Handler handler) {
		Check.checkArgument(handler.getLooper() == Looper.getMainLooper(),
				"Should be main application thread handler");
		this.handler = handler;
	}

	@Override
	public void cancel(Runnable r) {
		handler.removeCallbacks(r);
	}
	
	@Override
	public void execute(Runnable r) {
		// A task run inline cannot be cancelled; cancel only removes posted tasks that have not
		// run yet.
		if (Looper.getMainLooper() == Looper.myLooper()) {
			r.run();
		} else {
			handler.post(r);
		}
	}
}
