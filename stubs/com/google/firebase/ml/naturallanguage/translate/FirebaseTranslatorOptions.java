// Stand-in for Firebase ML's FirebaseTranslatorOptions: a source and a target language.
package com.google.firebase.ml.naturallanguage.translate;

public final class FirebaseTranslatorOptions {
    public final int source, target;

    FirebaseTranslatorOptions(int source, int target) { this.source = source; this.target = target; }

    public static final class Builder {
        private int source, target;

        public Builder setSourceLanguage(int language) { source = language; return this; }

        public Builder setTargetLanguage(int language) { target = language; return this; }

        public FirebaseTranslatorOptions build() { return new FirebaseTranslatorOptions(source, target); }
    }
}
