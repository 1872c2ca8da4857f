/*
 * Forwards each change of the watched text to the static FancyTextActivity.textProcessor as a full
 * string and does nothing before or after a change; each callback throws if it gets a null
 * argument.
 */
package com.aldavik.arabickeybaord.activities;

import app.keyboard.callback.TextCallback;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

public final class TextChangeWatcher implements TextWatcher {
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            // checkNotNullParameter throws when given null, so a null editable fails here, and a
            // non-null one is ignored.
            Intrinsics.checkNotNullParameter(null, "editable");
            throw null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        if (charSequence == null) {
            Intrinsics.checkNotNullParameter(null, "charSequence");
            throw null;
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The whole new text is sent on each change, not just the changed range given by start,
        // before and count.
        if (charSequence != null) {
            TextCallback textCallback = FancyTextActivity.textProcessor;
            // With no processor set, the change is dropped.
            if (textCallback != null) {
                textCallback.accept(charSequence.toString());
                return;
            }
            return;
        }
        Intrinsics.checkNotNullParameter(null, "charSequence");
        throw null;
    }
}
