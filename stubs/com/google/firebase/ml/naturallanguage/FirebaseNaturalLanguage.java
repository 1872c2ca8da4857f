// Stand-in for Firebase ML's FirebaseNaturalLanguage: translators backed by the glossary stand-in (a.e.c.m.b.d).
package com.google.firebase.ml.naturallanguage;

import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions;

import a.e.c.m.b.d.c;
import a.e.c.m.b.d.d_2;

public final class FirebaseNaturalLanguage {
    private static final FirebaseNaturalLanguage INSTANCE = new FirebaseNaturalLanguage();

    public static FirebaseNaturalLanguage getInstance() { return INSTANCE; }

    public c getTranslator(FirebaseTranslatorOptions options) {
        return a.e.c.m.b.a_2.a().c_3.get().c(new d_2(options.source, options.target, null));
    }
}
