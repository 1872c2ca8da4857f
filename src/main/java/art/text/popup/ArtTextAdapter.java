/*
 * Popup window placed over the keyboard. It holds a grid of emoji strings from
 * R.array.popup_emoji, plus close and backspace buttons. A tapped grid item is wrapped in a
 * PickerItem and passed to commitListener. Both buttons get a KeyboardClickListener that takes
 * this popup and a different code.
 */
package art.text.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import app.keyboard.input.KeyboardClickListener;

import picker.callback.PickerCallback;
import picker.listener.ItemClickListener;
import picker.model.PickerItem;

/**
 * Popup over the keyboard with a grid of emoji (R.array.popup_emoji), a close and a backspace
 * button. A tapped item goes to commitListener.
 */
public class ArtTextAdapter extends PopupWindow {
    public View anchor;
    public ItemClickListener commitListener;
    public PickerCallback callbackAdapter;
    public StateListener stateListener;

    public interface StateListener {
    }

    public ArtTextAdapter(View anchor, Context context) {
        super(context);
        this.anchor = anchor;
        // No parent, since the popup window hosts the content itself.
        View content = LayoutInflater.from(context).inflate(R.layout.popup_art_text, null);
        // Final, so the click lambda can index it by grid position.
        final String[] items = context.getResources().getStringArray(R.array.popup_emoji);
        GridView grid = content.findViewById(R.id.popupGrid);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        // commitListener must be set before the first tap, or this throws NullPointerException.
        grid.setOnItemClickListener((parent, view, position, id) ->
                commitListener.onItemClick(new PickerItem(items[position])));
        content.findViewById(R.id.popupClose).setOnClickListener(new KeyboardClickListener(0, this));
        content.findViewById(R.id.popupBackspace).setOnClickListener(new KeyboardClickListener(1, this));
        // Must be set after the listeners are attached, so the popup shows the wired-up layout.
        setContentView(content);
    }
}
