// Stand-in for ML Kit's translate completion listener (obfuscated name): logs the run.
package a.e.c.m.b.d;

import android.os.SystemClock;
import android.util.Log;

import a.e.b.a.m.i_2;

public final class j_2 implements a.e.b.a.m.c {
    private final String text;
    private final boolean modelLoaded;
    private final long start;

    public j_2(c translator, String text, boolean modelLoaded, long start) {
        this.text = text; this.modelLoaded = modelLoaded; this.start = start;
    }

    @Override
    public void a(i_2<?> task) {
        Log.d("Translator", text.length() + " chars in " + (SystemClock.elapsedRealtime() - start)
                + " ms, model loaded before: " + modelLoaded);
    }
}
