/*
 * Handles taps in a popup over the keyboard. The integer kind picks the action: kind 0 closes the
 * popup and kind 1 deletes one character. The target must be the popup adapter for both kinds. For
 * a delete, its callback must be the adapter that holds the input method service, which performs
 * the delete and may update the shift state.
 */
package app.keyboard.input;

import android.inputmethodservice.Keyboard;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.ExtractedTextRequest;

import com.aldavik.arabickeybaord.keyboard.SimpleIME;

import art.text.popup.ArtTextAdapter;

import java.util.Objects;

import picker.callback.PickerCallback;

public final class KeyboardClickListener implements View.OnClickListener {
   // 0 closes the popup, 1 sends a delete key to the IME
   public final int kind;
   public final Object target;

   public KeyboardClickListener(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onClick(View keyView) {
      // Kind 1 deletes. Any kind other than 0 or 1 throws a NullPointerException through throw
      // null.
      if(this.kind != 0) {
         if(this.kind != 1)
            throw null;

         PickerCallback callback = ((ArtTextAdapter)this.target).callbackAdapter;
         if(callback != null) {
             SimpleIME ime = ((ImeCallbackAdapter)callback).ime;
             Objects.requireNonNull(ime);
             try {
                 // Reads the whole field text to choose the shift state. If that read fails, the
                 // outer catch still sends one delete.
                 String fieldText = ime.getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
                 int length = fieldText.length();
                 // Shift back on when the field becomes empty
                 if(ime.inputLanguage == 1 && !ime.passwordMode) {
                     // A length of 0 or 1 means the field is empty or this delete empties it. For
                     // example, "a" has length 1, so shift turns on.
                     if(length <= 1) {
                         SimpleIME.keyboardView.setShifted(true);
                     } else {
                         try {
                             SimpleIME.keyboardView.setShifted(false);
                         } catch (Exception e) {
                             SimpleIME.keyboardView.setShifted(true);
                         }
                     }
                 }
                 // An empty field sends no delete.
                 if(!fieldText.equals(""))
                     ime.handleDelete(Keyboard.KEYCODE_DELETE);
             } catch (Exception e) {
                 ime.handleDelete(Keyboard.KEYCODE_DELETE);
             }
         }
      } else {
         // Dismisses only a popup that is showing; otherwise it just logs.
         if(((ArtTextAdapter)this.target).isShowing())
            ((ArtTextAdapter)this.target).dismiss();
         else
            Log.w("msg", "Popup Hide");
      }
   }
}
