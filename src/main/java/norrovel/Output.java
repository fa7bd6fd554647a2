package norrovel;

// output callback.
public interface Output {
    /**
     * Gets output text. proxyOutput implements this by forwarding to Go.
     */
    public void onLine(String chunk);
}
