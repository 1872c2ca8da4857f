// Stand-in for the cropper's CropImage.ActivityResult (obfuscated name): the result image Uri, parcelable.
package a.g.a.a;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

public final class d_2 extends CropImageView.b implements Parcelable {
    public d_2(Uri uri) { super(uri); }

    @Override
    public int describeContents() { return 0; }

    /**
     * Writes only the Uri; the cropper's also writes error, crop bounds, rotation.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeParcelable(c, flags); }

    public static final Creator<d_2> CREATOR = new Creator<d_2>() {
        @Override
        public d_2 createFromParcel(Parcel in) { return new d_2(in.readParcelable(Uri.class.getClassLoader())); }

        @Override
        public d_2[] newArray(int size) { return new d_2[size]; }
    };
}
