// Stand-in for Firebase ML's FirebaseTranslateLanguage: the two language codes the app uses.
package com.google.firebase.ml.naturallanguage.translate;

public final class FirebaseTranslateLanguage {
    public static final int AR = 1;
    public static final int EN = 11;
}
