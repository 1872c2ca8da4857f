/*
 * Commits a tapped suggestion row using the row's adapter position as its index. In fullscreen
 * mode with editor-supplied completions, it commits the matching completion directly, resets the
 * words bar and updates the shift state. Then, if a word is still being composed, it sets a
 * pending space action and commits the suggestion at the same index.
 */
package app.keyboard.input;

import android.view.View;
import android.view.inputmethod.CompletionInfo;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

public final class CompletionClickListener implements View.OnClickListener {
    public final SimpleIME.SuggestionAdapter.SuggestionHolder suggestionHolder;

    public CompletionClickListener(SimpleIME.SuggestionAdapter.SuggestionHolder suggestionHolder) {
        this.suggestionHolder = suggestionHolder;
    }

    @Override
    public final void onClick(View view) {
        SimpleIME ime = suggestionHolder.adapter.ime;
        int index = suggestionHolder.getAdapterPosition();
        // The bounds check covers a holder that has no position, where the adapter position is
        // negative, and a completions array shorter than the list.
        if (ime.fullscreenMode && ime.completionInfos != null && index >= 0 && index < ime.completionInfos.length) {
            CompletionInfo completionInfo = ime.completionInfos[index];
            System.out.println("ci ->->->> " + completionInfo);
            ime.getCurrentInputConnection().commitCompletion(completionInfo);
            CandidateView wordsBar = ime.wordsBar;
            if (wordsBar != null) {
                // reset the words bar to an empty, unselected state
                wordsBar.suggestions = CandidateView.sharedCandidates;
                wordsBar.composing = null;
                wordsBar.selectedIndex = -1;
                wordsBar.touchX = -1;
                wordsBar.pressedIndex = -1;
                wordsBar.hitIndex = -1;
                wordsBar.invalidate();
            }
            ime.updateShiftState(ime.getCurrentInputEditorInfo());
        }
        // With nothing being composed, the handler stops here, so a completion commit is not
        // followed by a suggestion commit.
        if (ime.composingWord.length() <= 0) {
            return;
        }
        System.out.println("index " + index);
        // The pending action is set before commitSuggestion runs, so that call can see it.
        ime.pendingAction = "ADD_SPACE";
        ime.commitSuggestion(ime.getCurrentInputConnection(), index);
    }
}
