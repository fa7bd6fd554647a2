package norrovel;

import go.Seq;

import java.util.Arrays;

/**
 * Java handle to a Go object. Each native method acts on the object named by refnum.
 */
public final class Bridge implements Seq.Proxy {
    static { Norrovel.touch(); }

    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    /**
     * Creates the Go object first, then registers this proxy under the returned refnum.
     */
    public Bridge(OutputHandler handler) { this.refnum = __NewBridge(handler); Seq.trackGoRef(refnum, this); }
    private static native int __NewBridge(OutputHandler handler);
    
    /**
     * Wraps an object that already exists on the Go side.
     */
    Bridge(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    public native void close();
    public native long sendBytes(byte[] data) throws Exception;
    public native void sendLine(String cmd) throws Exception;
    public native void start() throws Exception;
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Bridge)) {
            return false;
        }
        return true;
    }
    /**
     * Constant hash, since equals treats all Bridge instances as equal.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Bridge").append("{");
        return b.append("}").toString();
    }
}
