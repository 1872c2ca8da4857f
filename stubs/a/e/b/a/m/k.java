// Stand-in for Play services' TaskExecutors (obfuscated name): a = the main-thread executor.
package a.e.b.a.m;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class k {
    public static final Executor a = r -> new Handler(Looper.getMainLooper()).post(r);
}
