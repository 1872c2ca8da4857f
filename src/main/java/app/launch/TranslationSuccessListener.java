/*
 * Success callback that casts the result to String and writes it into the translation activity's
 * translatedTextView.
 */
package app.launch;

import android.widget.TextView;

import com.aldavik.arabickeybaord.activities.TranslationActivity;

public final class TranslationSuccessListener<TResult> implements a.e.b.a.m.f_2 {
    public final TranslationActivity activity;

    public TranslationSuccessListener(TranslationActivity translationActivity) {
        this.activity = translationActivity;
    }

    @Override
    public void a(Object result) {
        String translation = (String) result;
        TextView textView = this.activity.translatedTextView;
        // The view field must be set before the result arrives, otherwise an
        // uninitialized-property exception is thrown rather than the text being dropped.
        if (textView != null) {
            textView.setText(translation);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("tvTranslated2");
            throw null;
        }
    }
}
