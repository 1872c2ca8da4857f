/*
 * Checks the emoji popup opened from the menu's emoji icon. Tapping grid items commits the emoji
 * at those positions of R.array.popup_emoji in tap order, the popup's backspace removes the last
 * emoji, and its close button dismisses the popup. The single test builds its own activity, field
 * and keyboard.
 */
package com.aldavik.arabickeybaord.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.aldavik.arabickeybaord.Host;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    @Test
    public void emojiPopupCommitsDeletesAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(activity);
        activity.setContentView(field);
        SimpleIME ime = Host.startKeyboard(field);
        View input = Host.showInputView(ime);
        input.findViewById(R.id.ivMenuEmoji).performClick();
        assertTrue(ime.popupWindow.isShowing());
        View content = ime.popupWindow.getContentView();
        GridView grid = content.findViewById(R.id.popupGrid);
        String[] emoji = activity.getResources().getStringArray(R.array.popup_emoji);
        // performItemClick takes a view, a position and an id; only the position matters here, as
        // the index into the emoji array, so 0 and 3 commit the first and fourth emoji.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 3, 3);
        assertEquals(emoji[0] + emoji[3], field.getText().toString());
        content.findViewById(R.id.popupBackspace).performClick();
        // The looper is idled before the text is read, as for delete in KeyboardTest; the text
        // must lose the whole fourth emoji, however many chars it spans.
        ShadowLooper.idleMainLooper();
        assertEquals(emoji[0], field.getText().toString());
        content.findViewById(R.id.popupClose).performClick();
        assertFalse(ime.popupWindow.isShowing());
    }
}
