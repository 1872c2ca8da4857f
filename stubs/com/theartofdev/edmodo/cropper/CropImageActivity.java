// Stand-in for the Android Image Cropper's CropImageActivity: crops nothing; returns RESULT_OK with a copy
// of the source image (extra CROP_IMAGE_EXTRA_RESULT), or no result when it cannot be read.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import a.g.a.a.d_2;
import j.a.a.c;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Uri source = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE").getParcelable("CROP_IMAGE_EXTRA_SOURCE");
            Uri copy = Uri.fromFile(c.a(this, source));
            setResult(RESULT_OK, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", new d_2(copy)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Ends without showing any crop screen, and after a failure the caller gets Android's
        // default RESULT_CANCELED.
        finish();
    }
}
