// Stand-in for ML Kit's translate operation (obfuscated name): translates the text with the translator's model.
package a.e.c.m.b.d;

import java.util.concurrent.Callable;

public final class h_2 implements Callable<String> {
    private final c translator;
    private final String text;

    public h_2(c translator, String text) { this.translator = translator; this.text = text; }

    @Override
    public String call() { return translator.h.b(text); }
}
