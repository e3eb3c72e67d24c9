package app.screen;

import app.stage.FrameAnimator;
import app.util.MusicPlayer;
import app.util.SettingStore;
import emu.Phone;
import engineModule.Game;
import engineModule.Scene;
import engineModule.SceneStack;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import static org.junit.Assert.*;

/** Issue 5: the title menu behind the licence check (the music prompt itself: engineModule.EngineTest). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the exit test ends the MIDlet, so it runs last
public class TitleMenuTest {
    ScreenManager sm;

    /** A fresh stack showing the title (record "1" as given), intro dismissed by the first key. */
    void title(int[] record) {
        Phone.boot();
        if (record != null) SettingStore.write("1", record, 1);
        sm = new ScreenManager();
        ScreenManager.showScreen(new TitleScreen());
        Phone.frames(sm, 3);
        GameUtil.introShown = false;
        sm.onCommand(16);
        Phone.frames(sm, 7);
    }

    /** Moves the selection down to button b, waits for its slider to stop, confirms. */
    void choose(int b) {
        for (int i = 0; i < b; i++) sm.onCommand(128);
        Phone.frames(sm, 7);
        sm.onCommand(16);
    }

    static Object top() {
        return SceneStack.top();
    }

    @Test
    public void buttonsOpenTheirScreensAndBackReturns() {
        title(null);
        choose(2);
        Class[] opens = {ScoreScreen.class, VolumeMenu.class, HelpScreen2.class, AboutScreen.class};
        for (int b = 2; b <= 5; b++) {
            assertTrue(opens[b - 2].isInstance(top()));
            sm.onCommand(8192);
            assertTrue(top() instanceof TitleScreen);
            if (b < 5) choose(1);
        }
        sm.onCommand(2); // up to help, whose soft key opens the picture pages
        choose(0);
        sm.onCommand(4096);
        assertTrue(top() instanceof HelpScreen);
        sm.onCommand(8192);
        sm.onCommand(8192);
        assertTrue(top() instanceof HelpScreen2);
    }

    @Test
    public void volumeIsSavedInTheRecordStore() {
        MusicPlayer.setVolume(32);
        title(null);
        choose(3);
        sm.onCommand(32);
        assertEquals(48, SettingStore.getLong("musicVol", -1, 1));
        sm.onCommand(128); // down to the second row, where right picks speed 6
        sm.onCommand(32);
        assertEquals(6, GameUtil.mouseSpeed);
        assertEquals(48, MusicPlayer.getVolume());
    }

    /** The help panel (and the other version's story panel) draws a text that ends in its line break. */
    @Test
    public void textEndingInALineBreakDraws() {
        Phone.boot();
        new WrappedText("ab$", 0, 0, 100, 100).draw(Phone.g());
        new game.ScrollableText("ab$", 0, 0, 100, 100).render(Phone.g());
    }

    @Test
    public void scoreTableShowsRecordOne() {
        title(new int[] {500 << 16 | 3, -1, -1, -1, -1, -1, 5, 0, 0, 0});
        choose(2);
        Image shot = Image.createImage(240, 320);
        sm.paint(shot.getGraphics());
        int[] filled = new int[1], empty = new int[1], none = new int[1];
        shot.getRGB(filled, 0, 1, 72, 80, 1, 1);
        shot.getRGB(empty, 0, 1, 72, 108, 1, 1);
        FrameAnimator.loadImage("/res/score/wujilu").getRGB(none, 0, 1, 0, 0, 1, 1);
        assertEquals(none[0], empty[0]);
        assertNotEquals(none[0], filled[0]);
    }

    @Test
    public void continueNeedsASavedGame() {
        title(new int[] {-1, -1, -1, -1, -1, -1, 5, 0, 0, 0});
        choose(1);
        assertTrue(top() instanceof DialogScreen);
        sm.onCommand(16);
        assertTrue(top() instanceof TitleScreen);

        title(new int[] {-1, -1, -1, -1, -1, 3, 5, 0, 0, 0});
        choose(1);
        Phone.frames(sm, 3);
        assertEquals(3, ((GameScreen) top()).level);
    }

    /** GameScreen.recordScore, the automatic save: ties keep the older entry ahead, slot 4 drops. */
    @Test
    public void rankingInsertKeepsOlderTiesAheadAndDropsSlotFour() {
        Phone.boot();
        int[] old = {500 << 16 | 1, 300 << 16 | 1, 300 << 16 | 2, 200 << 16 | 1, 100 << 16 | 1};
        SettingStore.write("1", Arrays.copyOf(old, 10), 1);
        GameScreen g = new GameScreen();
        g.score = 300;
        g.level = 4;
        g.recordScore();
        int[] r = SettingStore.read("1", new int[10], 1);
        assertArrayEquals(new int[] {old[0], old[1], old[2], 300 << 16 | 4, old[3]}, Arrays.copyOf(r, 5));
        assertEquals(4, r[5]);
    }

    @Test
    public void zzExitEndsTheMidlet() {
        MIDlet m = Phone.boot();
        new Game(m, (Scene) Proxy.newProxyInstance(Scene.class.getClassLoader(), new Class[] {Scene.class},
                (p, method, args) -> null)); // an idle canvas scene: the test runs the frames
        title(null);
        choose(6);
        try {
            Display.getDisplay(m);
            fail("the MIDlet must be destroyed");
        } catch (RuntimeException e) {
        }
    }
}
