/*
 * Creates a new photo file in the app cache, saves its path in the default preferences and returns
 * a content Uri that the FileProvider grants for it, so a camera app can write the photo.
 */
package app.image.picker.util;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

public final class PhotoUriHelper {
    // Creates the camera's photo file under cache/images, remembers its path for the camera result and
    // returns its FileProvider Uri.
    public static Uri createPhotoUri(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "images");
        // The result is ignored; a folder that already exists is fine.
        dir.mkdirs();
        // Adds a unique number to the name, so earlier photos are never overwritten.
        File photo = File.createTempFile("photo", ".jpg", dir);
        // commit writes synchronously, so the path is saved before the camera is started.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("pl.aprilapps.easyphotopicker.last_photo", photo.getAbsolutePath()).commit();
        // The authority must match the manifest's provider, and cache/images must be one of its
        // paths, or this throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", photo);
    }
}
