package com.aldavik.arabickeybaord.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import d.b.c.i_2;

import h.g.b.c;

/**
 * Screen with a single close button; tapping it ends the activity.
 */
public final class ActivePremiumActivity extends i_2 implements View.OnClickListener {
    public AppCompatImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activepremium);

        Window window = getWindow();
        c.b(window, "window");
        window.setStatusBarColor(d.h.c.a_2.b(this, R.color.colorHeader));

        View findViewById = findViewById(R.id.ivClose);
        c.b(findViewById, "findViewById(R.id.ivClose)");
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById;
        closeButton = appCompatImageView;
        // A missing ivClose ends onCreate with throw null, a NullPointerException, before any
        // listener is set.
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(this);
        } else {
            c.f("ivClose");
            throw null;
        }
    }

    @Override
    public void onClick(View view) {
        // A null view or any id other than ivClose does nothing.
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        if (num != null && num.intValue() == R.id.ivClose) {
            finish();
        }
    }
}
