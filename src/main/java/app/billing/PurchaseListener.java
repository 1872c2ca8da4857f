/*
 * Callback for a task's result: onSuccess receives the value, and onFailure receives a response
 * code and the cause.
 */
package app.billing;

public interface PurchaseListener<T> {
	void onSuccess(T result);

	void onFailure(int response, Exception e);
}
