/*
 * Tests the remove-ads purchase screen against BillingStandInService, bound for the intent
 * BillingClient builds. setUp clears the service's recorded purchases and the static billing
 * listener and sets is_premium to true, so each later check that it reads false shows purchases
 * were queried and the result stored. settle cycles main, billing worker, main three times because
 * a request travels from the main thread to the worker and its reply is posted back.
 */
package com.aldavik.arabickeybaord.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.aldavik.arabickeybaord.ArabicKeyboardApp;
import com.android.vending.billing.BillingStandInService;
import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;

import app.billing.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private final ArabicKeyboardApp app = (ArabicKeyboardApp) RuntimeEnvironment.getApplication();
    /**
     * Every read below defaults to true, so a missing key fails the false checks just like a
     * stored true.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("KeyboardPref", 0);

    @Before
    public void setUp() {
        BillingStandInService.clearPurchasesForTest();
        RemoveAdsPurchaseActivity.billingListener = null;
        BillingStandInService service = Robolectric.setupService(BillingStandInService.class);
        Intent bind = BillingClient.serviceIntent(app);
        // Robolectric answers bindService for exactly this intent with the service's binder, so
        // billing calls run in-process.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, BillingStandInService.class), service.onBind(bind));
        prefs.edit().putBoolean("is_premium", true).commit();
    }

    /** Lets the billing worker answer and its results reach the main thread. */
    private void settle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(app.billing.worker.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private RemoveAdsPurchaseActivity open() {
        RemoveAdsPurchaseActivity activity = Robolectric.buildActivity(RemoveAdsPurchaseActivity.class).setup().get();
        settle();
        return activity;
    }

    @Test
    public void screenShowsPriceScrollsAndCloses() {
        RemoveAdsPurchaseActivity activity = open();
        // Title "prod_10" and 1990000 micros from the stand-in give "p" + whole units.
        assertEquals("p1", ((TextView) activity.findViewById(R.id.tvPlanPrice)).getText().toString());
        assertFalse(prefs.getBoolean("is_premium", true));
        // One second of looper time lets the auto-scrolling banner move past offset 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.bannerList.computeHorizontalScrollOffset() > 0);
        activity.findViewById(R.id.ivClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelledBuyLeavesUserUnpaid() {
        RemoveAdsPurchaseActivity activity = open();
        activity.findViewById(R.id.btnGetStarted).performClick();
        settle();
        ShadowActivity.IntentSenderRequest buy = shadowOf(activity).getLastIntentSenderRequest();
        // Buy launches an IntentSender whose saved intent carries the product id prod_10 under
        // ITEM_ID.
        assertEquals(51966, buy.requestCode);
        PendingIntent pending = ((RoboIntentSender) buy.intentSender).getPendingIntent();
        assertEquals("prod_10", shadowOf(pending).getSavedIntent().getStringExtra("ITEM_ID"));
        // The result is delivered by hand, as the platform would after the purchase flow closes; a
        // cancel must leave premium off.
        activity.onActivityResult(51966, Activity.RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", 1));
        assertFalse(prefs.getBoolean("is_premium", true));
        // The cancel frees the request code, so Buy works again.
        activity.findViewById(R.id.btnGetStarted).performClick();
        settle();
        // A new request object proves a second launch went out.
        assertTrue(shadowOf(activity).getLastIntentSenderRequest() != buy);
    }

    @Test
    public void unsignedPurchaseIsRejected() {
        // A purchase of prod_10 recorded with a signature that does not verify must not unlock
        // premium and raises no dialog.
        BillingStandInService.recordPurchaseForTest(
                "{\"productId\":\"prod_10\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "c2lnbmF0dXJl");
        open();
        assertFalse(prefs.getBoolean("is_premium", true));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void splashStoresUnpaid() {
        // The splash alone also queries purchases and stores false when none is owned.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        settle();
        assertFalse(prefs.getBoolean("is_premium", true));
    }
}
