package norrovel;

import go.Seq;

import java.util.Arrays;

/**
 * Java proxy for a Go object. Its native calls resolve through refnum.
 */
public final class Mobile implements Seq.Proxy {
    static { Norrovel.touch(); }

    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    /**
     * Builds the Go object from out, then tracks this proxy under its refnum.
     */
    public Mobile(Output out) { this.refnum = __NewMobile(out); Seq.trackGoRef(refnum, this); }
    private static native int __NewMobile(Output out);
    
    /**
     * Used for objects handed over from Go.
     */
    Mobile(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    public native void close();
    public native void sendLine(String cmd) throws Exception;
    public native void start() throws Exception;
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof Mobile)) {
            return false;
        }
        return true;
    }
    /**
     * Same for every instance, matching equals.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Mobile").append("{");
        return b.append("}").toString();
    }
}
