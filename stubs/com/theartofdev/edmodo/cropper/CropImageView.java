// Stand-in for the Android Image Cropper's CropImageView: only its crop result type b (c = result image) is used.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * A plain class here, unlike the real library's cropping View.
 */
public final class CropImageView {
    public static class b {
        public final Uri c;

        public b(Uri uri) { c = uri; }
    }
}
