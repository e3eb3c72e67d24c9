/*
 * Runs the engine's Game canvas with a ScreenManager as its scene, ticking and painting by hand,
 * and checks the music prompt, pause on hide, the scene stack's base and overlays, and
 * ResourceReader. start() builds one Game shared by the tests and halts its loop, so only frames()
 * and press() move the program. The two screen tests each create a new ScreenManager, which puts
 * the music prompt on top again. The reader test uses no Game.
 */
package engineModule;

import app.screen.DialogScreen;
import app.screen.GameScreen;
import app.screen.GameUtil;
import app.screen.PauseScreen;
import app.screen.ScoreScreen;
import app.screen.ScreenManager;
import app.screen.TitleScreen;
import app.util.MusicPlayer;
import emu.Phone;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class EngineTest {
    static Game game;

    @BeforeClass
    public static void start() throws Exception {
        MIDlet m = Phone.boot();
        game = new Game(m, new ScreenManager());
        DeviceScreen.loop.halt(); // the tests run the frames
        Thread.sleep(300);
    }

    /**
     * One frame as the canvas loop runs it: run ticks the scene, then paint draws into the
     * off-screen Graphics.
     */
    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.run();
            game.paint(Phone.g());
        }
    }

    /**
     * A full key press: pressed, then released at once.
     */
    static void press(int keyCode) {
        game.keyPressed(keyCode);
        game.keyReleased(keyCode);
    }

    @Test
    public void musicPromptLeadsThroughLoadingToTitleAndPauseResumes() {
        new ScreenManager();
        assertTrue(SceneStack.top() instanceof DialogScreen);
        press(Game.keyB); // right soft: no music
        assertEquals(0, MusicPlayer.getVolume());
        game.run(); // the replace runs after the key, showing the loading screen
        assertNull(SceneStack.top());
        frames(3);
        assertTrue(SceneStack.top() instanceof TitleScreen);
        assertEquals(80, GameUtil.progress); // the load hook ran once

        // Hiding the canvas pushes a PauseScreen over the title; KEY_NUM7 and keyA each close it.
        game.hideNotify();
        assertTrue(SceneStack.top() instanceof PauseScreen);
        press(Canvas.KEY_NUM7);
        assertTrue(SceneStack.top() instanceof TitleScreen);
        game.hideNotify(); // a second interruption pauses again
        assertTrue(SceneStack.top() instanceof PauseScreen);
        press(Game.keyA);
        assertTrue(SceneStack.top() instanceof TitleScreen);
    }

    @Test
    public void confirmTurnsMusicOnAndStackKeepsItsBase() {
        new ScreenManager();
        game.keyPressed(Canvas.KEY_NUM5);
        assertEquals(48, MusicPlayer.getVolume());
        frames(3);
        Screen title = SceneStack.top();
        assertTrue(title instanceof TitleScreen);
        SceneStack.setScreen(null); // never pops the base
        assertSame(title, SceneStack.top());
        SceneStack.setScreen(new ScoreScreen());
        SceneStack.setScreen(new DialogScreen((byte) 3));
        // popOverlays drops both the score and dialog screens and leaves the base title on top.
        SceneStack.popOverlays();
        assertSame(title, SceneStack.top());

        GameUtil.newGame = true;
        GameScreen level = new GameScreen();
        SceneStack.showScreen(level);
        frames(3);
        SceneStack.setScreen(new ScoreScreen());
        SceneStack.showScreen(new TitleScreen()); // unloads the game under the overlay too
        frames(3);
        // A null stageController shows that the game was unloaded.
        assertNull(level.stageController);
        assertTrue(SceneStack.top() instanceof TitleScreen);
    }

    /** Blocks that a slow stream (a socket) hands over in pieces are still read whole. */
    @Test
    public void readerTakesWholeBlocksFromAStreamThatDeliversInPieces() throws Exception {
        // Builds a buffer in the layout the reader expects: a short length with its bytes, an int
        // length with the PNG's bytes, then a plain int.
        ByteArrayOutputStream img = new ByteArrayOutputStream(), buf = new ByteArrayOutputStream();
        InputStream png = getClass().getResourceAsStream("/res/help0.png");
        // The PNG is copied byte by byte so its size is known for the length prefix.
        for (int b; (b = png.read()) >= 0; ) img.write(b);
        DataOutputStream out = new DataOutputStream(buf);
        out.writeShort(3);
        out.write(new byte[] {1, 2, 3});
        out.writeInt(img.size());
        out.write(img.toByteArray());
        out.writeInt(0x123456);
        // read(byte[], ...) hands over at most one byte per call, so each read method has to keep
        // reading until its block is complete.
        ResourceReader r = new ResourceReader(new ByteArrayInputStream(buf.toByteArray()) {
            public synchronized int read(byte[] b, int off, int len) {
                return super.read(b, off, Math.min(len, 1));
            }
        });
        assertArrayEquals(new byte[] {1, 2, 3}, r.readBytes());
        assertNotNull(r.readImage());
        assertEquals(0x123456, r.readInt());
    }
}
