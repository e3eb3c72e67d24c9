package emu;

import javax.microedition.midlet.MIDlet;

/** The MIDlet MicroEmulator starts for the tests; they build the game's scenes themselves. */
public class PhoneMIDlet extends MIDlet {
    static PhoneMIDlet started;

    protected void startApp() {
        synchronized (PhoneMIDlet.class) {
            started = this;
            PhoneMIDlet.class.notifyAll();
        }
    }

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional) {}
}
