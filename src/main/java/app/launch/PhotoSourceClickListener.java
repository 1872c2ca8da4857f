/*
 * Handles taps on the two buttons of a photo source dialog. Kind 0 starts a camera capture and
 * kind 1 starts a gallery pick, each for a result on the given activity, and then dismisses the
 * dialog. Both kinds first store 0 under the same shared preference key before launching. Request
 * code 7459 marks camera results and 7458 marks gallery results in the activity's result callback.
 */
package app.launch;

import app.image.picker.util.PhotoUriHelper;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.aldavik.arabickeybaord.activities.TranslationActivity;

import java.util.List;

public final class PhotoSourceClickListener implements View.OnClickListener {
   // 0 opens the camera, 1 opens the gallery
   public final int kind;
   public final TranslationActivity activity;
   public final Dialog dialog;

   public PhotoSourceClickListener(int kind, TranslationActivity activity, Dialog dialog) {
      this.kind = kind;
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // Kind 1 is the gallery. Any kind other than 0 or 1 throws a NullPointerException.
      if(this.kind != 0) {
         if(this.kind != 1)
            throw null;

         Intent intent;
         try {
                  // commit writes synchronously, so the value is stored before the picker starts.
                  PreferenceManager.getDefaultSharedPreferences(activity)
                          .edit()
                          .putInt("pl.aprilapps.easyphotopicker.type", 0)
                          .commit();

                  // ACTION_PICK on external image content lets the user choose an existing image.
                  // If no activity can handle it, the catch shows a toast.
                  intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                  activity.startActivityForResult(intent, 7458);
         } catch (Exception e) {
             e.printStackTrace();
             Toast.makeText(activity, "Gallery not found in device !", Toast.LENGTH_SHORT).show();
         }

         // The dialog is dismissed whether or not the launch succeeded.
         this.dialog.dismiss();
      } else {
         PreferenceManager.getDefaultSharedPreferences(activity)
                 .edit()
                 .putInt("pl.aprilapps.easyphotopicker.type", 0)
                 .commit();

         Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
         try {
             // Creates the output URI and grants read and write access on it to each activity that
             // matches the capture intent, so the camera app can write the photo there.
             Uri photoUri = PhotoUriHelper.createPhotoUri(activity);
             List<ResolveInfo> resInfoList = activity.getPackageManager()
                     .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
             for (ResolveInfo resolveInfo: resInfoList) {
                 String packageName = resolveInfo.activityInfo.packageName;
                 activity.grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
             }
             // If URI creation or the query fails, this is skipped and the intent is launched
             // without EXTRA_OUTPUT.
             intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
         } catch (Exception e) {
             e.printStackTrace();
         }
         try {
             // The launch has its own try, so a failure while preparing the output does not stop
             // it. If no camera app is found, a toast is shown.
             activity.startActivityForResult(intent, 7459);
         } catch (Exception e) {
             e.printStackTrace();
             Toast.makeText(activity, "Camera not found in device !", Toast.LENGTH_SHORT).show();
         }

         this.dialog.dismiss();
      }
   }
}
