// Stand-in for gomobile's runtime class go.Seq: loads gojni and keeps the Go side's count of Java holders.
package go;

import java.lang.ref.Cleaner;

public class Seq {
    private static final Cleaner cleaner = Cleaner.create();

    static { System.loadLibrary("gojni"); }

    public interface Proxy {
        int incRefnum();
    }

    public static void touch() {}

    public static native void incGoRef(int refnum, Proxy proxy);

    private static native void decGoRef(int refnum);

    // Drops one Go holder once proxy is garbage-collected.
    public static void trackGoRef(int refnum, Proxy proxy) {
        cleaner.register(proxy, () -> decGoRef(refnum));
    }
}
