/*
 * Checks that a booted MIDlet cannot start: LogoScene's printed output is captured twice, first
 * with no server listening and then with the local refusing server running, and building a Game
 * afterwards must throw.
 */
package engineModule;

import app.screen.ScreenManager;
import emu.Phone;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

import static org.junit.Assert.*;

/** The start without a key: the licence server refuses or cannot be reached, and no game runs. */
public class LicenceTest {
    /**
     * Buffers System.out while LogoScene is constructed so its printed messages can be searched;
     * the finally restores the real stream even if construction throws.
     */
    static String startOutput(MIDlet m) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            new LogoScene(m);
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    public void startIsRefused() throws Exception {
        MIDlet m = Phone.boot();
        assertTrue(startOutput(m).contains("未能连接服务器"));

        // Runs the refusing server as a separate JVM; the blocking read below holds the second
        // start until it listens.
        Process server = new ProcessBuilder("java", "stubs/LicenceServer.java").start();
        try {
            server.getInputStream().read(); // it prints once it listens
            assertTrue(startOutput(m).contains("通信口令错"));
        } finally {
            // Stopping the server in finally frees port 9999 even when an assertion fails.
            server.destroy();
        }
        // Any RuntimeException passes; checked exceptions propagate and fail the test.
        try {
            new Game(m, new ScreenManager());
            fail("a refused MIDlet must get no display");
        } catch (RuntimeException e) {
        }
    }
}
