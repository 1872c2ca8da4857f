// Stand-in for the cropper's CropImageOptions (obfuscated name): holds no options; a() (validate) has nothing to check.
package a.g.a.a;

import android.os.Parcel;
import android.os.Parcelable;

public final class f_2 implements Parcelable {
    public void a() {}

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

    public static final Creator<f_2> CREATOR = new Creator<f_2>() {
        @Override
        public f_2 createFromParcel(Parcel in) { return new f_2(); }

        @Override
        public f_2[] newArray(int size) { return new f_2[size]; }
    };
}
