package emu;

import app.screen.GameScreen;
import app.screen.GameUtil;
import app.screen.ScreenManager;
import engineModule.Scene;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/** Boots MicroEmulator headless once per JVM (memory record store) and runs frames by hand. */
public final class Phone {
    private static Graphics graphics;

    public static synchronized MIDlet boot() {
        if (PhoneMIDlet.started == null) {
            org.microemu.app.Headless.main(new String[] {"--appclassloader", "system", "--propertiesjad", "hamster.jad",
                    "--resizableDevice", "240", "320", PhoneMIDlet.class.getName()});
            try {
                synchronized (PhoneMIDlet.class) {
                    while (PhoneMIDlet.started == null) {
                        PhoneMIDlet.class.wait(10000);
                    }
                }
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            engineModule.DeviceScreen.width = 240;
            engineModule.DeviceScreen.height = 320;
            graphics = Image.createImage(240, 320).getGraphics();
        }
        return PhoneMIDlet.started;
    }

    public static Graphics g() {
        boot();
        return graphics;
    }

    /** n frames: the scene's tick, then its paint. */
    public static void frames(Scene s, int n) {
        for (int i = 0; i < n; i++) {
            s.onUpdate();
            s.paint(g());
        }
    }

    /** A new game on the given stack: loading screen, load, first tick, help closed. */
    public static GameScreen newGame(Scene stack) {
        GameUtil.newGame = true;
        GameScreen game = new GameScreen();
        ScreenManager.showScreen(game);
        frames(stack, 3);
        ScreenManager.popOverlays();
        return game;
    }
}
