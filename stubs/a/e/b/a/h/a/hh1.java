// Stand-in for Play services' Tasks helper (obfuscated name): r = an already failed task.
package a.e.b.a.h.a;

import a.e.b.a.m.i0;

public final class hh1 {
    public static i0<Object> r(Exception e) {
        i0<Object> task = new i0<>();
        task.setException(e);
        return task;
    }
}
