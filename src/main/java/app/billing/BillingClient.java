/*
 * Owns the billing service binding, with a pending list of tasks and a state value. runRequest
 * wraps the task's listener so results go through main, adds the task to pending, then calls
 * connect and flush. flush sends the whole pending list to the worker thread only when the state
 * is bound or failed. Tasks added while binding wait until onServiceConnected calls flush. In the
 * failed state the service is null, so every task reports response 3.
 */
package app.billing;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * Binds the billing service on connect(), queues requests until it is bound, runs them on the
 * worker thread and delivers their results on the main thread.
 */
public final class BillingClient {
	public static final String logger = "Billing";

	public final Context context;
	public final Config config = new Config();
	public final Settings settings;
	/**
	 * Every listener result is sent through this executor, so callers always get results on the
	 * main thread.
	 */
	public final MainThreadExecutor main = new MainThreadExecutor(new Handler(Looper.getMainLooper()));
	/** Runs the service calls; tests can idle its looper. */
	public final Handler worker;
	/**
	 * Tasks not yet sent to the worker. flush always empties it when it runs.
	 */
	private final ArrayList<MethodTask<?>> pending = new ArrayList<>();
	private IInAppBillingService service;
	// 0 unbound, 1 binding, 2 bound, 3 failed (requests then fail)
	private int state;

	public BillingClient(Context context, KeyProvider keys) {
		// Keeps the application context so the binding does not depend on the lifetime of the
		// caller's activity or service.
		this.context = context.getApplicationContext();
		this.settings = new Settings(new SignedVerifierConfig(keys.getPublicKey()));
		// A single worker thread, so tasks run one at a time in the order flush posts them.
		final HandlerThread thread = new HandlerThread("billing");
		thread.start();
		worker = new Handler(thread.getLooper());
	}

	/**
	 * Play's client targets the com.android.vending package; the stand-in service lives in this
	 * app, so the intent names our own package.
	 */
	public static Intent serviceIntent(Context context) {
		return new Intent("com.android.vending.billing.InAppBillingService.BIND")
				.setPackage(context.getPackageName());
	}

	private final ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			service = IInAppBillingService.Stub.asInterface(binder);
			// A binder that cannot be turned into the interface counts as a failure, so waiting
			// tasks fail with 3 and do not wait forever.
			state = service == null ? 3 : 2;
			flush();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			service = null;
			// Returning to 0 lets the next connect bind again.
			state = 0;
		}
	};

	public void connect() {
		// Binding or bound: a repeated call does nothing. From 0 or 3 it tries to bind again.
		if (state == 1 || state == 2) {
			return;
		}
		state = 1;
		if (!context.bindService(serviceIntent(context), connection, Context.BIND_AUTO_CREATE)) {
			// bindService returning false fails at once, so tasks already waiting are run with a
			// null service and each reports 3.
			state = 3;
			flush();
		}
	}

	public <R> void runRequest(MethodTask<R> task, final PurchaseListener<R> listener, Object tag) {
		// A task has one listener field, so a task object should be in flight only once;
		// ActivityPurchaseFlow makes a new task for each page.
		task.listener = new PurchaseListener<R>() {
			@Override
			public void onSuccess(final R result) {
				main.execute(() -> listener.onSuccess(result));
			}

			@Override
			public void onFailure(final int response, final Exception e) {
				main.execute(() -> listener.onFailure(response, e));
			}
		};
		pending.add(task);
		connect();
		// connect comes first, so a failed bind can move the state to 3 before flush decides
		// whether to send the tasks.
		flush();
	}

	private void flush() {
		if (state < 2) {
			return;
		}
		// Each task gets the service as it is when flush runs. Later disconnects do not change the
		// service a task already holds.
		final IInAppBillingService s = service;
		final String packageName = context.getPackageName();
		for (final MethodTask<?> task : pending) {
			worker.post(() -> task.run(s, packageName));
		}
		pending.clear();
	}

	public static void cancelCallback(ForwardingCallback callback) {
		// Only ListenerWrapper can be silenced; any other callback is left unchanged.
		if (callback instanceof ListenerWrapper) {
			((ListenerWrapper) callback).cancelled = true;
		}
	}

	public abstract static class KeyProvider {
		public KeyProvider() {
		}

		public abstract String getPublicKey();
	}

	public static final class Config {
		/** Purchase listeners are wrapped so that cancelCallback can silence them. */
		public boolean enabled() {
			return true;
		}
	}

	public static final class Settings {
		public final VerifierConfig verifier;

		Settings(VerifierConfig verifier) {
			this.verifier = verifier;
		}
	}

	public static final class Requests implements BillingStatus {
		public final BillingClient billingClient;
		public final Object tag;

		public Requests(BillingClient billingClient, Object tag) {
			this.billingClient = billingClient;
			this.tag = tag;
		}

		/** The flow request itself receives the buy intent and then the activity result. */
		public PurchaseListener<PendingIntent> wrap(PurchaseFlowRequest request) {
			// No wrapping: the request gets the buy intent itself, so it can start the intent.
			return request;
		}
	}
}
