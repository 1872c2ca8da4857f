// Stand-in for EasyImage's result handling (obfuscated name): k = stored picker type, g = camera photo,
// h = picked document, each handed to the callbacks as a file.
package a.g.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;

import j.a.a.a_2;
import j.a.a.b;
import j.a.a.c;

public final class i_2 {
    public static int k(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pl.aprilapps.easyphotopicker.type", 0);
    }

    public static void g(Activity activity, a_2 callbacks) {
        String path = PreferenceManager.getDefaultSharedPreferences(activity).getString("pl.aprilapps.easyphotopicker.last_photo", null);
        File photo = path == null ? null : new File(path);
        if (photo != null && photo.exists()) callbacks.c(photo, b.CAMERA, k(activity));
        else callbacks.b(new FileNotFoundException(String.valueOf(path)), b.CAMERA, k(activity));
    }

    public static void h(Intent data, Activity activity, a_2 callbacks) {
        File file;
        try {
            file = c.a(activity, data.getData());
        } catch (Exception e) {
            callbacks.b(e, b.DOCUMENTS, k(activity));
            return;
        }
        callbacks.c(file, b.DOCUMENTS, k(activity));
    }
}
