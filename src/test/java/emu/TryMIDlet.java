package emu;

import app.screen.ScreenManager;
import engineModule.Game;

import javax.microedition.midlet.MIDlet;

/** For tries: starts the game behind the licence check, with the program's layer stack as the scene. */
public class TryMIDlet extends MIDlet {
    protected void startApp() {
        new Game(this, new ScreenManager());
    }

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional) {}
}
