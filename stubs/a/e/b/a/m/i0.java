// Stand-in for Play services' Task implementation (obfuscated name): a result or a failure set once;
// listeners run on the executor they were added with.
package a.e.b.a.m;

import java.util.concurrent.Executor;

public final class i0<T> extends i_2<T> {
    public final v b = new v(this);
    volatile boolean done;
    T result;
    Exception error;

    /**
     * A second setResult or setException is accepted here and overwrites the outcome, whereas Play
     * services' Task throws IllegalStateException once it is complete.
     */
    public void setResult(T r) { result = r; finish(); }

    public void setException(Exception e) { error = e; finish(); }

    private void finish() {
        synchronized (b) { done = true; }
        r();
    }

    // Runs the queued listeners once the task is done.
    public void r() { b.a(); }

    public i0<T> c(Executor executor, f_2<? super T> listener) {
        b.b(new w(executor, t -> { if (error == null) listener.a(result); }));
        r();
        return this;
    }

    public i0<T> b(Executor executor, e_2 listener) {
        b.b(new w(executor, t -> { if (error != null) listener.d(error); }));
        r();
        return this;
    }
}
