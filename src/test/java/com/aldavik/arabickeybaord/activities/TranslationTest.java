package com.aldavik.arabickeybaord.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.widget.EditText;
import android.widget.TextView;

import com.aldavik.arabickeybaord.Host;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    private TranslationActivity activity;

    /** Robolectric's getBitmap returns a blank bitmap; this one decodes the image like the platform. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Before
    public void setUp() {
        Host.setKeyboard(true, true);
        activity = Robolectric.buildActivity(TranslationActivity.class).setup().get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void type(String text) {
        ((EditText) activity.findViewById(R.id.etTranslated)).setText(text);
    }

    /** Runs the main looper until the background translation (or recognition) shows a result. */
    private String result() throws InterruptedException {
        TextView out = activity.findViewById(R.id.tvTranslated2);
        for (int i = 0; i < 300 && out.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return out.getText().toString();
    }

    @Test
    public void translatesBothWaysCopiesAndShares() throws Exception {
        type("good book");
        click(R.id.ivTranslate);
        assertEquals("جيد كتاب", result());
        click(R.id.ivCopy);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("جيد كتاب", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.ivShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("جيد كتاب\n\n"));
        click(R.id.relSwapLang);
        click(R.id.ivEraser);
        type("كتاب جيد");
        click(R.id.ivTranslate);
        assertEquals("book good", result());
    }

    @Test
    public void emptyInputAsksForText() {
        click(R.id.ivSpeakerLang1);
        assertEquals(activity.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechResultIsTranslated() throws Exception {
        click(R.id.ivMicrophone);
        ShadowActivity.IntentForResult speech = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("good book"))));
        assertEquals("good book", ((EditText) activity.findViewById(R.id.etTranslated)).getText().toString());
        assertEquals("جيد كتاب", result());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = DecodingMedia.class)
    public void galleryImageIsCroppedRecognizedAndTranslated() throws Exception {
        Bitmap image = Bitmap.createBitmap(640, 160, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(80);
        canvas.drawText("good book", 40, 110, paint);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        click(R.id.ivGallery);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals("جيد كتاب", result());
        assertEquals("good book", ((EditText) activity.findViewById(R.id.etTranslated)).getText().toString());
    }

    @Test
    public void offlineShowsNoInternet() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        type("good book");
        click(R.id.ivTranslate);
        assertEquals(activity.getString(R.string.no_internet), ((TextView) activity.findViewById(R.id.tvTranslated2)).getText().toString());
    }
}
