/*
 * Shows the premium-active screen, whose only control is a close icon. onCreate tints the status
 * bar with colorHeader, finds ivClose and makes this activity its click listener. onClick finishes
 * the activity when that icon is the clicked view.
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

public final class ActivePremiumActivity extends AppCompatActivity implements View.OnClickListener {
    public AppCompatImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activepremium);

        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorHeader));

        View findViewById = findViewById(R.id.ivClose);
        // Throws if the layout has no ivClose view, before the cast and the listener setup run.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.ivClose)");
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById;
        closeButton = appCompatImageView;
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
            throw null;
        }
    }

    @Override
    public void onClick(View view) {
        // A null view leaves num null, so the click fails the id check and nothing happens.
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        if (num != null && num.intValue() == R.id.ivClose) {
            finish();
        }
    }
}
