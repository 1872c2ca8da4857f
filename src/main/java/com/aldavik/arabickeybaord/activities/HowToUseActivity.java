/*
 * Shows the how-to-use screen, whose only control is a back icon. onCreate tints the status bar
 * and makes this activity that icon's click listener, and onClick finishes the activity when the
 * icon is the clicked view.
 */
package com.aldavik.arabickeybaord.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class HowToUseActivity extends AppCompatActivity implements View.OnClickListener {
    public AppCompatImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Use activity_howtouse layout for this activity
        setContentView(R.layout.activity_howtouse);

        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        // Uses colorHeader for the status bar, the same color resource as most other screens here.
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorHeader));

        View backView = findViewById(R.id.ivBack);
        // Throws if the layout has no ivBack view, before the cast and the listener setup run.
        Intrinsics.checkNotNullExpressionValue(backView, "findViewById(R.id.ivBack)");
        AppCompatImageView appCompatImageView = (AppCompatImageView) backView;
        backButton = appCompatImageView;
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivBack");
            throw null;
        }
    }

    @Override
    public void onClick(View view) {
        // A null view leaves viewId null, so the click is ignored instead of failing.
        Integer viewId = null;
        if (view != null) {
            viewId = Integer.valueOf(view.getId());
        }
        // Any click other than on ivBack, including one with a null view, does nothing.
        if (viewId != null && viewId.intValue() == R.id.ivBack) {
            finish();
        }
    }
}
