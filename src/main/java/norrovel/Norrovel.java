package norrovel;

import go.Seq;

public abstract class Norrovel {
    static {
        // Seq is initialized before _init runs. The other classes call touch so this block runs
        // before their native methods.
        Seq.touch();
        _init();
    }

    /**
     * Holds only static members and is never instantiated.
     */
    private Norrovel() {}

    // touch is called to trigger this class's static initialization
    public static void touch() {}
    
    private static native void _init();
    
    public static native Bridge newBridge(OutputHandler onLine);
    
    public static native Mobile newMobile(Output out);
    
    public static native MobileCLI newMobileCLI(OutputHandler onLine);
    
    /**
     * Output implemented in Go. onLine calls into the Go object named by refnum.
     */
    private static final class proxyOutput implements Seq.Proxy, Output {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyOutput(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        public native void onLine(String chunk);
    }
    /**
     * The same wrapping, for an OutputHandler implemented in Go.
     */
    private static final class proxyOutputHandler implements Seq.Proxy, OutputHandler {
        private final int refnum;

        @Override public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }
        
        proxyOutputHandler(int refnum) { this.refnum = refnum; Seq.trackGoRef(refnum, this); }

        public native void onLine(String chunk);
    }
}
