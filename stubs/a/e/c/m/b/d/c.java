// Stand-in for ML Kit's on-device translator (obfuscated name): its model is the glossary resource h;
// i = model loaded, f = task manager.
package a.e.c.m.b.d;

import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;

import java.util.concurrent.atomic.AtomicBoolean;

import a.e.b.a.h.i.k3;
import a.e.b.a.m.i0;
import a.e.b.a.m.i_2;

public final class c {
    public final AtomicBoolean i = new AtomicBoolean();
    public final k3 f = new k3();
    public final g h;

    public c(d_2 options) { h = new g(this, options); }

    // The glossary ships with the app, so the "download" loads it and completes at once.
    public i_2<Void> downloadModelIfNeeded(FirebaseModelDownloadConditions conditions) {
        synchronized (f) { f.a_5.a(h); }
        i0<Void> task = new i0<>();
        task.setResult(null);
        return task;
    }
}
