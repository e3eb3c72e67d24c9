/*
 * Drives a GameScreen through a ScreenManager frame by frame and checks play: the start-up order
 * of loading, help and banner, the stage 1 layout, walking, throwing seeds, the cost of a throw,
 * how the level picks a stage and time limit, and timed stage events. Most tests start with
 * play(), which boots the emulated phone and runs frames until the banner has landed. run() stands
 * in for the canvas loop, and throwSeed() wraps one hold and release of fire. The tests share
 * static state such as DeviceScreen.keyState and GameUtil.newGame.
 */
package app.screen;

import emu.Phone;
import engineModule.DeviceScreen;
import engineModule.SceneStack;

import org.junit.Test;

import static org.junit.Assert.*;

public class PlayLevelTest {
    ScreenManager sm;
    GameScreen game;

    /** Frames as the canvas runs them: tick, resend a held key, paint; 35 ms apart for the animations. */
    void run(int n) throws Exception {
        for (int i = 0; i < n; i++) {
            sm.onUpdate();
            // onCommand stores the key it gets in DeviceScreen.keyState, as the walking test
            // checks, so a nonzero value means a key is still down and is sent again each frame,
            // like auto-repeat.
            if (DeviceScreen.keyState != 0) {
                sm.onCommand(DeviceScreen.keyState);
            }
            sm.paint(Phone.g());
            Thread.sleep(35);
        }
    }

    /** A new game behind the licence check, help closed, banner dropped. */
    void play() throws Exception {
        Phone.boot();
        sm = new ScreenManager();
        GameUtil.newGame = true;
        game = new GameScreen();
        ScreenManager.showScreen(game);
        // Three frames bring up the loading screen, load the game, then show the help screen, as
        // the first test checks frame by frame.
        run(3);
        // The first command turns the help page and the second closes help.
        sm.onCommand(8192);
        sm.onCommand(8192);
        // After 10 frames the banner is still dropping and after 25 it is down, so these frames
        // leave stage 1 laid out.
        run(25);
    }

    @Test
    public void newGameLoadsThenShowsHelpOnceThenTheBanner() throws Exception {
        Phone.boot();
        sm = new ScreenManager();
        GameUtil.newGame = true;
        game = new GameScreen();
        ScreenManager.showScreen(game);
        run(1);
        assertNull(SceneStack.top()); // the loading screen is up
        assertNull(game.player);
        run(1);
        assertSame(game, SceneStack.top());
        assertNotNull(game.player);
        run(1);
        assertTrue(SceneStack.top() instanceof HelpScreen);
        sm.onCommand(8192); // next page
        sm.onCommand(8192); // leave
        run(10);
        assertSame(game, SceneStack.top()); // help only once
        assertFalse(game.barriers[0].active); // banner still dropping
        run(15);
        assertTrue(game.barriers[0].active); // the banner is down: stage laid out
        assertEquals(20, game.seedCount); // and the seeds refilled
    }

    @Test
    public void stageOneIsLaidOut() throws Exception {
        play();
        // The expected (x, y) of barriers 0 to 2; barrier 3 stays inactive on stage 1.
        int[][] at = {{42, 75}, {121, 75}, {95, 130}};
        for (int i = 0; i < 3; i++) {
            assertTrue(game.barriers[i].active);
            assertEquals(at[i][0], game.barriers[i].x);
            assertEquals(at[i][1], game.barriers[i].y);
        }
        assertFalse(game.barriers[3].active);
        assertEquals(133, game.railTiles[0].offsetY);
        assertTrue(game.hazards[0].active); // the lever
        assertEquals(67, game.hazards[0].y);
        assertEquals(221, game.lamp.x);
        assertEquals(2, game.spawnLimit);
        assertTrue(game.doors[0].open);
        assertEquals(250, game.countdown.timeLimit);
    }

    @Test
    public void heldLeftAndRightWalkThePlayer() throws Exception {
        play();
        int x = game.player.x;
        // One command moves the player 6 to the left at once and stays in keyState as held.
        sm.onCommand(262144);
        assertEquals(x - 6, game.player.x);
        assertEquals(262144, DeviceScreen.keyState);
        run(3); // still held: repeats
        // Each of the three frames resends the held command: 6 + 3 × 6 = 24.
        assertEquals(x - 24, game.player.x);
        // Clearing keyState before and after the command of 32 keeps it from counting as held;
        // that single command walks 6 back, from x - 24 to x - 18.
        DeviceScreen.keyState = 0; // released
        sm.onCommand(32);
        DeviceScreen.keyState = 0;
        assertEquals(x - 18, game.player.x);
    }

    /** Holds fire for the given frames, releases, and waits for the seed to land; returns its top. */
    int throwSeed(int held) throws Exception {
        // Pressing fire hands the per-frame tick to the pointer meter, so the held frames swing
        // its needle; the release gives the tick back to the player, who throws.
        sm.onCommand(16);
        assertSame(game.pointerMeter, game.primaryTick);
        run(held);
        sm.onKeyReleased(16);
        assertSame(game.player, game.primaryTick);
        // Twenty frames are enough for the seed to land and the fired flag to clear; a smaller
        // hitTop means the seed landed farther up the field.
        run(20);
        assertFalse(game.player.hasFired);
        return game.projectile.hitTop;
    }

    @Test
    public void holdingFireSwingsTheNeedleAndTheSeedGoesAsFarAsIt() throws Exception {
        play();
        int shortTop = throwSeed(3);
        // A 3-frame hold gives only part of the range, 32 plus the scaled value; a 20-frame hold
        // reaches the full 156, which is 32 + 124.
        assertEquals(32 + GameUtil.scaleValue(124, 118, 18, 100000), game.throwRange);
        int farTop = throwSeed(20);
        assertEquals(156, game.throwRange); // full power
        assertTrue(farTop < shortTop - 40);
        assertTrue(farTop <= 36); // reaches the top of the field
    }

    @Test
    public void eachThrowCostsOneSeed() throws Exception {
        play();
        throwSeed(2);
        // Each throw takes one of the 20 seeds refilled when the banner landed.
        assertEquals(19, game.seedCount);
        throwSeed(2);
        assertEquals(18, game.seedCount);
    }

    @Test
    public void levelChoosesTheStageAndTheTimeLimit() throws Exception {
        play();
        game.level = 2;
        // resetState lays out the stage chosen by level and sets its time limit, and
        // applyStageCounts runs before spawnLimit is checked.
        game.stageController.resetState();
        game.stageController.applyStageCounts();
        assertEquals(36, game.barriers[0].x);
        assertEquals(2, game.lamp.mode);
        assertEquals(3, game.spawnLimit);
        assertEquals(250, game.countdown.timeLimit);
        game.level = 5;
        game.stageController.resetState();
        assertEquals(113, game.barriers[0].x);
        assertFalse(game.barriers[1].active);
        assertEquals(150, game.countdown.timeLimit);
        game.level = 17; // past the table: a random stage of 1 to 16
        game.stageController.resetState();
        assertTrue(game.barriers[0].active);
    }

    @Test
    public void stageEventsFireOnceAtTheirSecond() throws Exception {
        play();
        game.level = 2;
        game.stageController.resetState();
        game.stageController.applyStageCounts();
        // Setting the timer by hand and calling update directly tests the event check alone:
        // nothing at 44 s, three hamsters at 45 s.
        game.timer = 44;
        game.stageController.update();
        assertEquals(0, activeMice());
        game.timer = 45; // stage 2 brings hamsters in at 45 s
        game.stageController.update();
        assertEquals(3, activeMice());
        // With every mouse reset, a second update at the same 45 s brings none back, so the event
        // fires once.
        for (int i = 0; i < game.mice.length; i++) {
            game.mice[i].reset();
        }
        game.stageController.update();
        assertEquals(0, activeMice());
    }

    /**
     * Counts the mice whose inactive flag is clear.
     */
    int activeMice() {
        int n = 0;
        for (int i = 0; i < game.mice.length; i++) {
            if (!game.mice[i].inactive) {
                n++;
            }
        }
        return n;
    }
}
