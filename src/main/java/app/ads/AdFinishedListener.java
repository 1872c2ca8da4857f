package app.ads;

/**
 * Listener interface notified when an ad interaction finishes.
 */
public interface AdFinishedListener {
    /**
     * Run to resume the caller's action, whether or not an ad was shown.
     */
    void onFinished();
}
