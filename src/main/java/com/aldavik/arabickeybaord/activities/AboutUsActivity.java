/*
 * Shows a fixed about screen. onCreate tints the status bar, makes this activity the click
 * listener for the back icon and fills the version label from a format string resource. onClick
 * closes the screen only when that back icon is clicked.
 */
package com.aldavik.arabickeybaord.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {
    public AppCompatImageView backButton;
    public AppCompatTextView versionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Use activity_aboutus layout for this activity
        setContentView(R.layout.activity_aboutus);

        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        // This screen uses the dark status bar color resource, while the other screens here use
        // colorHeader.
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorDarkStatusBar));

        View backView = findViewById(R.id.ivBack);
        // checkNotNullExpressionValue throws if the layout has no ivBack view, so a wrong layout
        // fails here rather than at the cast.
        Intrinsics.checkNotNullExpressionValue(backView, "findViewById(R.id.ivBack)");
        AppCompatImageView appCompatImageView = (AppCompatImageView) backView;
        backButton = appCompatImageView;
        if (appCompatImageView != null) {
            appCompatImageView.setOnClickListener(this);
            View versionView = findViewById(R.id.tvAppVersion);
            Intrinsics.checkNotNullExpressionValue(versionView, "findViewById(R.id.tvAppVersion)");
            AppCompatTextView appCompatTextView = (AppCompatTextView) versionView;
            versionText = appCompatTextView;
            if (appCompatTextView != null) {
                // The arg_version string is formatted with the literal "1.1", so the shown version
                // changes only when this argument is edited, not with the build.
                appCompatTextView.setText(getString(R.string.arg_version, "1.1"));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvAppVersion");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("ivBack");
        throw null;
    }

    @Override
    public void onClick(View view) {
        // A null view leaves viewId null, so the click is ignored instead of failing.
        Integer viewId = null;
        if (view != null) {
            viewId = Integer.valueOf(view.getId());
        }
        if (viewId != null && viewId.intValue() == R.id.ivBack) {
            finish();
        }
    }
}
