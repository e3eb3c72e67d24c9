/*
 * On its first startApp the MIDlet builds the Game with a LogoScene as the opening scene. Later
 * startApp calls after a pause resume it through showNotify, and pauseApp forwards to hideNotify.
 */
package engineModule;

import javax.microedition.midlet.MIDlet;

public class MainMIDlet extends MIDlet {
    public static final String ENGINE_VERSION = "1.1.0";

    protected Game engine;

    protected final void destroyApp(boolean unconditional) {}

    protected final void pauseApp() {
        engine.hideNotify();
    }

    protected final void startApp() {
        if (engine == null) {
            engine = new Game(this, new LogoScene(this));
        } else {
            engine.showNotify();
        }
    }
}
