/*
 * Hosts a text-styling screen with an input field and three tabs, each of which swaps a
 * TextListFragment into flContain: fancy with an empty list and mode 1, decorative with
 * ArabicKeyboardApp.previewTexts and mode 2, and ascii with ArabicKeyboardApp.artPreviews and mode
 * 3. The input field and the text callback are static, and TextChangeWatcher sends each edit of
 * typeArea to textProcessor. onCreate routes all clicks to onClick and opens on the fancy tab.
 * onResume shows a banner and opens ChooseKeyboardActivity when the default input method differs
 * from the component named in resources.
 */
package com.aldavik.arabickeybaord.activities;

import app.keyboard.core.dictionary.TextListFragment;
import app.ads.AdManager;
import app.keyboard.callback.TextCallback;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.ArabicKeyboardApp;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Objects;

public final class FancyTextActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so it outlives the activity and points at the view from the latest onCreate; onClick
     * clears it when ivCancel is clicked.
     */
    public static AppCompatEditText typeArea;
    /**
     * Read by TextChangeWatcher on every text change; while it is null, the watcher forwards
     * nothing.
     */
    public static TextCallback textProcessor;
    /**
     * The three tab rows; each is its own click target in onClick.
     */
    public RelativeLayout fancyLayout;
    public RelativeLayout decorativeLayout;
    public RelativeLayout asciiLayout;
    public AppCompatImageView backButton;
    public AppCompatImageView cancelButton;
    /**
     * Tab markers: onCreate and each tab click show exactly one of these three and hide the other
     * two.
     */
    public AppCompatImageView fancyIcon;
    public AppCompatImageView decorativeIcon;
    public AppCompatImageView asciiIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fancytext);

        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorHeader));
        // The soft keyboard stays hidden when this window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Assigned without a null check; if the layout lacks etTypeArea, the field stays null and
        // the watcher is not attached below.
        typeArea = findViewById(R.id.etTypeArea);

        View fancyView = findViewById(R.id.rlFancy);
        Intrinsics.checkNotNullExpressionValue(fancyView, "findViewById(R.id.rlFancy)");
        fancyLayout = (RelativeLayout) fancyView;
        View decorativeView = findViewById(R.id.rlDecorative);
        Intrinsics.checkNotNullExpressionValue(decorativeView, "findViewById(R.id.rlDecorative)");
        decorativeLayout = (RelativeLayout) decorativeView;
        View asciiView = findViewById(R.id.rlAscii);
        Intrinsics.checkNotNullExpressionValue(asciiView, "findViewById(R.id.rlAscii)");
        asciiLayout = (RelativeLayout) asciiView;

        // Making this activity the listener on all three tab rows routes every tab click to
        // onClick.
        RelativeLayout relativeLayout = fancyLayout;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlFancy");
            throw null;
        }
        relativeLayout.setOnClickListener(this);
        RelativeLayout relativeLayout2 = decorativeLayout;
        if (relativeLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlDecorative");
            throw null;
        }
        relativeLayout2.setOnClickListener(this);
        RelativeLayout relativeLayout3 = asciiLayout;
        if (relativeLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlAscii");
            throw null;
        }
        relativeLayout3.setOnClickListener(this);

        // Back closes the screen and cancel clears the input; both clicks go through onClick as
        // well.
        View backView = findViewById(R.id.ivBack);
        Intrinsics.checkNotNullExpressionValue(backView, "findViewById(R.id.ivBack)");
        backButton = (AppCompatImageView) backView;
        View cancelView = findViewById(R.id.ivCancel);
        Intrinsics.checkNotNullExpressionValue(cancelView, "findViewById(R.id.ivCancel)");
        cancelButton = (AppCompatImageView) cancelView;

        AppCompatImageView appCompatImageView = backButton;
        if (appCompatImageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivBack");
            throw null;
        }
        appCompatImageView.setOnClickListener(this);
        AppCompatImageView appCompatImageView2 = cancelButton;
        if (appCompatImageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivCancel");
            throw null;
        }
        appCompatImageView2.setOnClickListener(this);

        View fancyIconView = findViewById(R.id.ivFancy);
        Intrinsics.checkNotNullExpressionValue(fancyIconView, "findViewById(R.id.ivFancy)");
        fancyIcon = (AppCompatImageView) fancyIconView;
        View decorativeIconView = findViewById(R.id.ivDecorative);
        Intrinsics.checkNotNullExpressionValue(decorativeIconView, "findViewById(R.id.ivDecorative)");
        decorativeIcon = (AppCompatImageView) decorativeIconView;
        View asciiIconView = findViewById(R.id.ivAscii);
        Intrinsics.checkNotNullExpressionValue(asciiIconView, "findViewById(R.id.ivAscii)");
        asciiIcon = (AppCompatImageView) asciiIconView;

        ImageView imageView = fancyIcon;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivFancy");
            throw null;
        }
        // The screen opens with the fancy tab marked, matching the fragment added below.
        imageView.setVisibility(View.VISIBLE);
        ImageView imageView2 = decorativeIcon;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivDecorative");
            throw null;
        }
        imageView2.setVisibility(View.GONE);
        ImageView imageView3 = asciiIcon;
        if (imageView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivAscii");
            throw null;
        }
        imageView3.setVisibility(View.GONE);

        // Opening state for the fancy tab: an empty list with mode 1, the same fragment that the
        // rlFancy branch of onClick builds.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Objects.requireNonNull throws if no fragment manager is returned, before any transaction
        // begins.
        Objects.requireNonNull(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ArrayList<String> list = new ArrayList<>();
        // replace removes whatever fragment is in flContain before adding this one, so tab
        // fragments never stack.
        transaction.replace(R.id.flContain, new TextListFragment(list, 1));
        // commit is asynchronous: the fragment is attached on a later pass of the main thread, not
        // before onCreate returns.
        transaction.commit();

        AppCompatEditText appCompatEditText = typeArea;
        if (appCompatEditText != null) {
            // A new TextChangeWatcher is attached on each onCreate and forwards every edit of
            // typeArea to the static textProcessor.
            appCompatEditText.addTextChangedListener(new TextChangeWatcher());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested in onResume, so it is shown again each time the screen returns
        // to the foreground; txtNoSpace is passed along with the container.
        AdManager adManager = AdManager.INSTANCE;
        View bannerView = findViewById(R.id.banner_container);
        Intrinsics.checkNotNullExpressionValue(bannerView, "findViewById(R.id.banner_container)");
        LinearLayout bannerContainer = (LinearLayout) bannerView;
        View noSpaceView = findViewById(R.id.txtNoSpace);
        Intrinsics.checkNotNullExpressionValue(noSpaceView, "findViewById(R.id.txtNoSpace)");
        adManager.showBanner(this, bannerContainer, (TextView) noSpaceView);

        // The settings key and the expected component class both come from string resources. When
        // the check on Intrinsics.areEqual fails, ChooseKeyboardActivity is opened again on each resume until it
        // passes.
        String keyboard = Settings.Secure.getString(getContentResolver(), getString(R.string.for_default_input));
        // The expected component pairs this app's package with the class name from
        // for_enable_switch_check, and ComponentName equality needs both parts to match. A
        // malformed setting unflattens to null, and areEqual of null and the expected component is
        // false, so that case also opens the chooser.
        if (!Intrinsics.areEqual(ComponentName.unflattenFromString(keyboard), new ComponentName(getApplicationContext(), getString(R.string.for_enable_switch_check)))) {
            // The intent is built with the application context, but startActivity is called on the
            // activity, so no new-task flag is needed.
            Intent intent = new Intent(getApplicationContext(), ChooseKeyboardActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // viewId stays null for a null view, so none of the branches below match and the click is
        // ignored.
        Integer viewId;
        FragmentTransaction transaction;
        TextListFragment fragment;
        if (view != null) {
            viewId = Integer.valueOf(view.getId());
        } else {
            viewId = null;
        }
        // Back returns at once, so the cancel and tab checks never run for it.
        if (viewId != null && viewId.intValue() == R.id.ivBack) {
            finish();
            return;
        }
        if (viewId != null && viewId.intValue() == R.id.ivCancel) {
            AppCompatEditText appCompatEditText = typeArea;
            if (appCompatEditText != null) {
                // Setting empty text fires the watcher, so textProcessor, if set, receives an
                // empty string.
                appCompatEditText.setText("");
            }
        } else if (viewId != null && viewId.intValue() == R.id.rlFancy) {
            ImageView imageView = fancyIcon;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivFancy");
                throw null;
            }
            imageView.setVisibility(View.VISIBLE);

            ImageView imageView1 = decorativeIcon;
            if (imageView1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivDecorative");
                throw null;
            }
            imageView1.setVisibility(View.GONE);

            ImageView imageView2 = asciiIcon;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivAscii");
                throw null;
            }
            imageView2.setVisibility(View.GONE);

            FragmentManager fragmentManager = getSupportFragmentManager();
            Objects.requireNonNull(fragmentManager);
            transaction = fragmentManager.beginTransaction();
            // A fresh empty list with mode 1, as in onCreate, so returning to this tab builds a
            // new fragment rather than reusing the old one.
            ArrayList<String> list = new ArrayList<>();
            fragment = new TextListFragment(list, 1);
            transaction.replace(R.id.flContain, fragment);
            transaction.commit();
        } else if (viewId != null && viewId.intValue() == R.id.rlDecorative) {
            ImageView imageView = fancyIcon;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivFancy");
                throw null;
            }
            imageView.setVisibility(View.GONE);

            ImageView imageView1 = decorativeIcon;
            if (imageView1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivDecorative");
                throw null;
            }
            imageView1.setVisibility(View.VISIBLE);

            ImageView imageView2 = asciiIcon;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivAscii");
                throw null;
            }
            imageView2.setVisibility(View.GONE);

            FragmentManager fragmentManager = getSupportFragmentManager();
            Objects.requireNonNull(fragmentManager);
            transaction = fragmentManager.beginTransaction();
            // The decorative tab gets the shared static previewTexts list from ArabicKeyboardApp
            // with mode 2.
            ArrayList<String> previews = ArabicKeyboardApp.previewTexts;
            fragment = new TextListFragment(previews, 2);
            transaction.replace(R.id.flContain, fragment);
            transaction.commit();
        } else if (viewId != null && viewId.intValue() == R.id.rlAscii) {
            ImageView imageView = fancyIcon;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivFancy");
                throw null;
            }
            imageView.setVisibility(View.GONE);

            ImageView imageView1 = decorativeIcon;
            if (imageView1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivDecorative");
                throw null;
            }
            imageView1.setVisibility(View.GONE);

            ImageView imageView2 = asciiIcon;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivAscii");
                throw null;
            }
            imageView2.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            Objects.requireNonNull(fragmentManager);
            transaction = fragmentManager.beginTransaction();
            // The ascii tab gets the shared static artPreviews list with mode 3.
            ArrayList<String> previews = ArabicKeyboardApp.artPreviews;
            fragment = new TextListFragment(previews, 3);
            transaction.replace(R.id.flContain, fragment);
            // A click on any other view that uses this listener matches none of the branches and
            // does nothing.
            transaction.commit();
        }
    }
}
