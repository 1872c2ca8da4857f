/*
 * When run, makes the suggestion area of the fetch task's input method visible; it holds the task
 * only to reach that service.
 */
package app.keyboard.input;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public class DelayedImeRunnable implements Runnable {
    public final SimpleIME.SuggestionFetchTask target;

    public DelayedImeRunnable(SimpleIME.SuggestionFetchTask target) {
        this.target = target;
    }

    @Override
    public void run() {
        this.target.ime.setSuggestionVisible(true);
    }
}
