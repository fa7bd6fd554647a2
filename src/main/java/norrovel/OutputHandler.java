package norrovel;

// OutputHandler receives output lines.
public interface OutputHandler {
    /**
     * Gets each chunk. proxyOutputHandler forwards it into Go.
     */
    public void onLine(String chunk);
}
