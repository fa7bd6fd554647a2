/*
 * Each test starts a session, sends shell commands, closes it, then compares everything the output
 * callback appended, or the messages of the exceptions thrown.
 */
package norrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SessionTest {
    /**
     * JUnit creates a fresh instance per test, so each test starts with an empty buffer.
     */
    private final StringBuffer output = new StringBuffer();

    @Test
    public void mobileCLIHandsOnOutputInOrder() throws Exception {
        MobileCLI cli = new MobileCLI(output::append);
        cli.start();
        cli.sendLine("echo one");
        cli.sendLine("echo two");
        cli.close();
        assertEquals("one\ntwo\n", output.toString());
    }

    @Test
    public void mobileFromFactoryHandsOnStandardError() throws Exception {
        Mobile mobile = Norrovel.newMobile(output::append);
        mobile.start();
        mobile.sendLine("echo oops >&2");
        mobile.close();
        assertEquals("oops\n", output.toString());
    }

    @Test
    public void bridgeSendsRawBytes() throws Exception {
        Bridge bridge = new Bridge(output::append);
        bridge.start();
        // Expects the UTF-8 byte count: 5 for "echo ", 2 per accented e, 1 per t, 1 for the
        // newline, giving 11.
        assertEquals(11, bridge.sendBytes("echo \u00e9t\u00e9\n".getBytes("UTF-8")));
        bridge.close();
        assertEquals("\u00e9t\u00e9\n", output.toString());
    }

    @Test
    public void goErrorsAreThrown() throws Exception {
        Bridge bridge = Norrovel.newBridge(output::append);
        bridge.start();
        // Expects the second start to fail with the message of Go's exec package.
        assertEquals("exec: already started", assertThrows(Exception.class, bridge::start).getMessage());
        bridge.close();
        Exception closed = assertThrows(Exception.class, () -> bridge.sendLine("echo late"));
        assertEquals("write |1: file already closed", closed.getMessage());
    }
}
