package app.screen;

import app.util.SettingStore;
import emu.Phone;
import engineModule.SceneStack;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** Issues 9 and 10, screen side: level clear, game over, in-game menu and its dialogs (pause: EngineTest). */
public class EndScreensTest {
    ScreenManager sm;
    GameScreen game;

    /** A new game behind the licence check, help closed, score 300 at level 3. */
    @Before
    public void startGame() {
        Phone.boot();
        sm = new ScreenManager();
        game = Phone.newGame(sm);
        game.score = 300;
        game.level = 3;
    }

    static int[] record() {
        return SettingStore.read("1", new int[10], 1);
    }

    static Object top() {
        return SceneStack.top();
    }

    @Test
    public void levelClearTurnsTimeIntoScoreThenSavesTheReachedLevel() {
        for (int i = 0; i < game.mice.length; i++) game.mice[i].inactive = true;
        game.countdown.remainingSeconds = 3;
        game.checkLevelClear();
        Phone.frames(sm, 5);
        assertEquals(303, game.score);
        assertEquals(4, record()[5]);
    }

    @Test
    public void gameOverSavesAtOnceThenRetriesOrLeaves() {
        SettingStore.write("1", new int[] {500 << 16 | 1, -1, -1, -1, -1, -1, 5, 0, 0, 0}, 1);
        ScreenManager.setScreen(new GameOverScreen(game));
        int[] r = record();
        assertArrayEquals(new int[] {500 << 16 | 1, 300 << 16 | 3, -1, -1, -1, 3}, Arrays.copyOf(r, 6));

        sm.onCommand(4096); // retry is preselected
        assertSame(game, top());
        assertEquals(0, game.score);

        ScreenManager.setScreen(new GameOverScreen(game));
        sm.onCommand(32);
        sm.onCommand(4096);
        Phone.frames(sm, 3);
        assertTrue(top() instanceof TitleScreen);
    }

    /** GameOverScreen.recordScore: a tie goes below the older entry, slot 4 drops off. */
    @Test
    public void gameOverRankingTiesGoBelowAndSlotFourDrops() {
        int[] old = {500 << 16 | 1, 300 << 16 | 1, 300 << 16 | 2, 200 << 16 | 1, 100 << 16 | 1};
        SettingStore.write("1", Arrays.copyOf(old, 10), 1);
        new GameOverScreen(game);
        assertArrayEquals(new int[] {old[0], old[1], old[2], 300 << 16 | 3, old[3]}, Arrays.copyOf(record(), 5));
    }

    /** Opens the menu (left soft key in the level) and picks entry e. */
    void menu(int e) {
        sm.onCommand(4096);
        assertTrue(top() instanceof MainMenu);
        for (int i = 0; i < e; i++) sm.onCommand(128);
        sm.onCommand(16);
    }

    @Test
    public void menuEntriesOpenTheirScreensAndCancelReturns() {
        menu(0);
        assertSame(game, top());
        menu(1); // restarts the level
        assertSame(game, top());
        Class[] opens = {VolumeMenu.class, HelpScreen2.class, DialogScreen.class, DialogScreen.class};
        menu(2);
        for (int e = 2; e <= 5; e++) {
            assertTrue(opens[e - 2].isInstance(top()));
            sm.onCommand(8192); // back, or cancel in the dialogs
            assertTrue(top() instanceof MainMenu);
            sm.onCommand(128);
            sm.onCommand(16);
        }
    }

    /** DialogScreen.saveProgress (menu entry 4): slots 5-9 and the ranking, then the title. */
    @Test
    public void backToTitleSavesProgress() {
        SettingStore.write("1", new int[] {900 << 16 | 9, -1, -1, -1, -1, -1, 99, 99, 99, 99}, 1);
        menu(4);
        sm.onCommand(16);
        int[] r = record();
        assertArrayEquals(new int[] {900 << 16 | 9, 300 << 16 | 3, -1, -1, -1, 3,
                GameUtil.mouseSpeed, GameUtil.levelCount, GameUtil.bestCombo, GameUtil.bonus}, r);
        Phone.frames(sm, 3);
        assertTrue(top() instanceof TitleScreen);
    }
}
