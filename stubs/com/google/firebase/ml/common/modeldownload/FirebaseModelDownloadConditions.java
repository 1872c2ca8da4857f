// Stand-in for Firebase ML's FirebaseModelDownloadConditions: records the Wi-Fi requirement.
package com.google.firebase.ml.common.modeldownload;

public final class FirebaseModelDownloadConditions {
    public final boolean wifiRequired;

    FirebaseModelDownloadConditions(boolean wifiRequired) { this.wifiRequired = wifiRequired; }

    public static final class Builder {
        private boolean wifi;

        public Builder requireWifi() { wifi = true; return this; }

        public FirebaseModelDownloadConditions build() { return new FirebaseModelDownloadConditions(wifi); }
    }
}
