// Stand-in for Play services' task listener queue (obfuscated name): entries run once the task is done.
package a.e.b.a.m;

import java.util.ArrayDeque;

public final class v {
    private final i0<?> task;
    private final ArrayDeque<w> queue = new ArrayDeque<>();

    v(i0<?> task) { this.task = task; }

    public synchronized void b(w entry) { queue.add(entry); }

    void a() {
        for (w e; (e = next()) != null; ) e.a(task);
    }

    private synchronized w next() { return task.done ? queue.poll() : null; }
}
