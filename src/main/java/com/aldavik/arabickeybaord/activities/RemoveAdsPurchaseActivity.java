/*
 * Runs the remove-ads purchase screen. onCreate shows an auto-scrolling horizontal banner list,
 * connects an ActivityPurchaseFlow built on the app-wide billing object, queries the single in-app
 * product with a PremiumPriceListener, and wires ivClose and btnGetStarted to listener objects
 * that hold this activity. onResume queries the same product with a PremiumCheckListener, and
 * onActivityResult passes purchase results back to the flow.
 */
package com.aldavik.arabickeybaord.activities;

import app.billing.ActivityPurchaseFlow;
import app.billing.InventoryContract;
import app.billing.PurchaseFlow;
import app.core.prefs.ThemePrefs;
import app.launch.BackClickListener;
import app.launch.BuyPremiumClickListener;
import app.launch.EnableScrollRunnable;
import app.launch.PremiumCheckListener;
import app.launch.PremiumPriceListener;
import app.theme.BannerAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.arabickeyboard.arabiclanguage.keyboard.easytyping.R;
import com.aldavik.arabickeybaord.ArabicKeyboardApp;
import com.aldavik.arabickeybaord.common.AutoScrollRecyclerView;

import java.util.Collections;
import java.util.List;

public class RemoveAdsPurchaseActivity extends AppCompatActivity {
    /**
     * An immutable one-element list, used for the query in both onCreate and onResume.
     */
    public static final List<String> productIds = Collections.singletonList("prod_10");
    public AutoScrollRecyclerView bannerList;
    public ActivityPurchaseFlow billingClient;
    public AppCompatTextView priceText;
    public ThemePrefs adsManager;
    /**
     * Static, so a value set here outlives any one instance of the screen.
     */
    public static InventoryContract.InventoryEntry billingListener;

    @Override
    @SuppressLint("SetTextI18n")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Use activity_removeadspurchase layout for this activity
        setContentView(R.layout.activity_removeadspurchase);
        getWindow().setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorHeader));

        this.adsManager = new ThemePrefs(getApplicationContext());

        findViewById(R.id.ivClose).setOnClickListener(
                new BackClickListener(this));
        bannerList = (AutoScrollRecyclerView) findViewById(R.id.recyclerBannerList);
        bannerList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        BannerAdapter bannerAdapter = new BannerAdapter();
        bannerList.setAdapter(bannerAdapter);
        priceText = (AppCompatTextView) findViewById(R.id.tvPlanPrice);
        this.billingClient = new ActivityPurchaseFlow(this,
                ArabicKeyboardApp.instance.billing);
        // connect is called before queryInventory, so the query goes to a flow that has already
        // started connecting.
        this.billingClient.connect();
        InventoryContract.SkuListBuilder skuBuilder = new InventoryContract.SkuListBuilder();
        // The product type is registered with addType before its SKUs are added under the same
        // "inapp" key.
        skuBuilder.addType("inapp");
        skuBuilder.addSkus("inapp",
                productIds);
        this.billingClient.queryInventory(skuBuilder,
                new PremiumPriceListener(this));
        // new Handler() binds to the looper of the calling thread, here the main thread, so the
        // runnable runs there about 100 ms after onCreate.
        new Handler().postDelayed(new EnableScrollRunnable(
                this), 100);
        findViewById(R.id.btnGetStarted).setOnClickListener(
                new BuyPremiumClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        PurchaseFlow purchaseFlow = this.billingClient;

        if (purchaseFlow != null) {
            // Called with a fixed request code before the new query, each time the screen resumes,
            // including the first resume after onCreate.
            purchaseFlow.removePending(51966);

            InventoryContract.SkuListBuilder skuBuilder = new InventoryContract.SkuListBuilder();
            skuBuilder.addType("inapp");
            skuBuilder.addSkus("inapp",
                    productIds);
            this.billingClient.queryInventory(skuBuilder,
                    new PremiumCheckListener(this));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The buy intent's result goes to the pending purchase flow.
        billingClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back skips the default handling and simply finishes this activity.
        finish();
    }
}
