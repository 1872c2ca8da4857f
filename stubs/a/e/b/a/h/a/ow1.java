// Stand-in for Google Mobile Ads' ad loader builder/loader (obfuscated name): records nothing, loads nothing.
package a.e.b.a.h.a;

import android.os.RemoteException;

public class ow1 {
    public void S3(g2 listener) throws RemoteException {}
    public void i2(iv1 listener) throws RemoteException {}
    public void M2(r options) throws RemoteException {}
    public ow1 p1() throws RemoteException { return this; }
    public void U0(ey1 request, int count) throws RemoteException {}
}
