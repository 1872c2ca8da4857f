// Stand-in for Play services' completion-listener entry (obfuscated name): a listener and its executor.
package a.e.b.a.m;

import java.util.concurrent.Executor;

public final class w {
    private final Executor executor;
    private final c listener;

    public w(Executor executor, c listener) { this.executor = executor; this.listener = listener; }

    void a(i_2<?> task) { executor.execute(() -> listener.a(task)); }
}
