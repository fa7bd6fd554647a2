package norrovel;

import go.Seq;

import java.util.Arrays;

/**
 * Proxy for a Go object. Native sendLine, start and close go to the object with this refnum.
 */
public final class MobileCLI implements Seq.Proxy {
    static { Norrovel.touch(); }

    private final int refnum;
    
    @Override public final int incRefnum() {
        Seq.incGoRef(refnum, this);
        return refnum;
    }
    /**
     * Native construction comes first, because trackGoRef needs the refnum it returns.
     */
    public MobileCLI(OutputHandler onLine) { this.refnum = __NewMobileCLI(onLine); Seq.trackGoRef(refnum, this); }
    private static native int __NewMobileCLI(OutputHandler onLine);
    
    /**
     * Adopts an existing Go object.
     */
    MobileCLI(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }
    public native void close();
    public native void sendLine(String input) throws Exception;
    public native void start() throws Exception;
    @Override public boolean equals(Object o) {
        if (o == null || !(o instanceof MobileCLI)) {
            return false;
        }
        return true;
    }
    /**
     * Fixed value, because equals accepts any MobileCLI.
     */
    @Override public int hashCode() {
        return Arrays.hashCode(new Object[] {});
    }
    @Override public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("MobileCLI").append("{");
        return b.append("}").toString();
    }
}
