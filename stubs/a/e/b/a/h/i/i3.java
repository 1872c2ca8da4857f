// Stand-in for ML Kit's task executor (obfuscated name): runs a job on a background thread, returns its task.
package a.e.b.a.h.i;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import a.e.b.a.m.i0;

public final class i3 {
    private static final i3 INSTANCE = new i3();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ml-task");
        t.setDaemon(true);
        return t;
    });

    public static i3 c() { return INSTANCE; }

    public <T> i0<T> a(Callable<T> job) {
        i0<T> task = new i0<>();
        pool.execute(() -> {
            try {
                task.setResult(job.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }
}
