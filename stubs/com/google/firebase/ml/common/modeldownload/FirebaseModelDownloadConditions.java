// Stand-in for Firebase ML's FirebaseModelDownloadConditions: no condition applies (the glossary model ships with the app).
package com.google.firebase.ml.common.modeldownload;

public final class FirebaseModelDownloadConditions {
    public static final class Builder {
        /**
         * Ignored here, while in the real builder it holds downloads until Wi-Fi is available.
         */
        public Builder requireWifi() { return this; }

        public FirebaseModelDownloadConditions build() { return new FirebaseModelDownloadConditions(); }
    }
}
