// Stand-in for ML Kit's task-manager job (obfuscated name): runs the operation on its loaded model.
package a.e.b.a.h.i;

import java.util.concurrent.Callable;

import a.e.c.m.b.d.g;
import a.e.c.m.b.d.h_2;

public final class l3 implements Callable<String> {
    private final h_2 operation;

    public l3(k3 taskManager, g resource, h_2 operation) { this.operation = operation; }

    @Override
    public String call() { return operation.call(); }
}
