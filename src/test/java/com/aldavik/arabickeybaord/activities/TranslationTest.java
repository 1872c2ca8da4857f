/*
 * Drives the translation screen end to end: typed, spoken and photographed English turns into
 * Arabic and back, with copy, share, offline and failure paths. Every path ends in tvTranslated2,
 * which result polls with real sleeps and main-looper runs because translation and recognition
 * complete off the main thread. Two shadows are opt-in per test through @Config: DecodingMedia
 * makes a picked image decode to its real pixels, and CountingDownloads replaces
 * downloadModelIfNeeded on a.e.c.m.b.d.c so calls are counted instead of run.
 */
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
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldavik.arabickeybaord.Host;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {
    private TranslationActivity activity;

    /** Robolectric's getBitmap returns a blank bitmap; this one decodes the image like the platform. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
            // The stream comes from whatever the shadow resolver registered for the URI and is
            // closed by try-with-resources.
            try (InputStream in = cr.openInputStream(url)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Counts the translation model downloads asked for. */
    @Implements(a.e.c.m.b.d.c.class)
    public static class CountingDownloads {
        /**
         * Static so the test can read it after setUp has built the activity; the count includes
         * every call made during that build.
         */
        static int count;

        @Implementation
        protected a.e.b.a.m.i_2<Void> downloadModelIfNeeded(FirebaseModelDownloadConditions conditions) {
            count++;
            // Returns null in place of a task, so no download runs.
            return null;
        }
    }

    @Before
    public void setUp() {
        Host.setKeyboard(true, true);
        // Each test gets a freshly built activity, translating English to Arabic until swapped.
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
        // Stops once the field is non-empty or after 400 × 50 ms = 20 s of real time, in which
        // case the empty text is returned and the assertion fails.
        for (int i = 0; i < 400 && out.getText().length() == 0; i++) {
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
        // Copy puts the translated text, not the input, on the clipboard.
        assertEquals("جيد كتاب", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(R.id.ivShare);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Share wraps an ACTION_SEND in a chooser; its text starts with the translation and a
        // blank line.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("جيد كتاب\n\n"));
        // Swap reverses the direction, so the same type-and-translate steps now yield English.
        click(R.id.relSwapLang);
        click(R.id.ivEraser);
        type("كتاب جيد");
        click(R.id.ivTranslate);
        assertEquals("book good", result());
    }

    @Test
    public void emptyInputAsksForText() {
        click(R.id.ivSpeakerLang1);
        // ivSpeakerLang1 with nothing typed toasts enter_text instead of going further.
        assertEquals(activity.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void speechResultIsTranslated() throws Exception {
        click(R.id.ivMicrophone);
        ShadowActivity.IntentForResult speech = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        // The recognizer is asked for en because the source side is still English.
        assertEquals("en", speech.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // receiveResult routes the recognizer reply to the activity's result handling for this
        // request.
        shadowOf(activity).receiveResult(speech.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("good book"))));
        assertEquals("good book", ((EditText) activity.findViewById(R.id.etTranslated)).getText().toString());
        assertEquals("جيد كتاب", result());
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void galleryImageIsCroppedRecognizedAndTranslated() throws Exception {
        // "good book" drawn with strokes (no fonts or native graphics needed), as PNG bytes.
        BufferedImage image = new BufferedImage(600, 160, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 600, 160);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(java.awt.Color.BLACK);
        g.setStroke(new BasicStroke(8));
        g.translate(40, 30);
        int x = 0;
        // Each character gets a 48-pixel cell after a (40, 30) offset: o is a 32-pixel circle, g
        // adds a right stem and a hook below, d and b add an upright on the right or left, k is an
        // upright with two diagonals, and a space only advances; nine cells take 432 of the 600
        // pixels.
        for (char c : "good book".toCharArray()) {
            if (c != ' ' && c != 'k') g.drawOval(x, 32, 32, 32);
            if (c == 'g') { g.drawLine(x + 32, 32, x + 32, 72); g.drawArc(x, 56, 32, 24, 180, 180); }
            if (c == 'd' || c == 'b' || c == 'k') g.drawLine(c == 'd' ? x + 32 : x, 0, c == 'd' ? x + 32 : x, 64);
            if (c == 'k') { g.drawLine(x, 48, x + 24, 32); g.drawLine(x + 8, 44, x + 24, 64); }
            x += 48;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The PNG bytes are registered under a media URI, so opening that URI, and so
        // DecodingMedia, yields this image.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));

        click(R.id.ivGallery);
        // The gallery button opens a choice dialog; its gallery option starts ACTION_PICK for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 203 belongs to the crop step; the cropper activity is really run and its
        // result handed back, so recognition gets the cropped bitmap.
        assertEquals(203, crop.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals("جيد كتاب", result());
        // Recognized text is also written into the input field before translating.
        assertEquals("good book", ((EditText) activity.findViewById(R.id.etTranslated)).getText().toString());
    }

    @Test
    public void offlineShowsNoInternet() throws Exception {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        type("good book");
        click(R.id.ivTranslate);
        // Offline, a typed translation shows no_internet at once, without polling.
        assertEquals(activity.getString(R.string.no_internet), ((TextView) activity.findViewById(R.id.tvTranslated2)).getText().toString());
        click(R.id.ivEraser);
        click(R.id.ivMicrophone);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList("good book"))));
        assertEquals(activity.getString(R.string.no_internet), result());
        click(R.id.ivEraser);
        // recognizeText is called directly with a blank bitmap to reach the offline branch without
        // the gallery and crop flow.
        activity.recognizeText(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertEquals(activity.getString(R.string.no_internet), result());
        // The target language label stays Arabic through these offline paths.
        assertEquals(activity.getString(R.string.arabic), ((TextView) activity.findViewById(R.id.tvLang2)).getText().toString());
    }

    @Test
    public void failedRecognitionHidesProgressAndSaysSo() {
        // A 10×10 blank bitmap makes recognition fail; the progress overlay is hidden again and
        // something_wrong is toasted.
        activity.recognizeText(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.relTextProgress).getVisibility());
        assertEquals(activity.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noCameraOrRecognizerAppShowsToast() {
        // checkActivities(true) makes starting an intent with no matching activity throw, so the
        // recognizer and camera intents reach their not-found toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.ivMicrophone);
        assertEquals(activity.getString(R.string.not_support_voice), ShadowToast.getTextOfLatestToast());
        click(R.id.ivGallery);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCamera).performClick();
        assertEquals("Camera not found in device !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = CountingDownloads.class)
    public void openingAsksForBothModels() {
        // Building the activity in setUp asks for a download twice, once per model.
        assertEquals(2, CountingDownloads.count);
    }
}
