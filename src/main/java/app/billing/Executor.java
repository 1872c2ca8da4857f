/*
 * Contract for running a Runnable on request and cancelling one that was handed over earlier.
 */
package app.billing;

public interface Executor {
	void execute(Runnable r);

	void cancel(Runnable r);
}
