package app.stage;

import app.screen.GameOverScreen;
import app.screen.GameScreen;
import app.screen.GameUtil;
import app.screen.ScreenManager;
import app.util.Trig;
import emu.Phone;
import engineModule.SceneStack;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class ItemsHudTest {
    ScreenManager sm;
    GameScreen game;

    /** A new game behind the licence check, help closed, banner dropped: stage 1 is laid out. */
    @Before
    public void play() throws Exception {
        Phone.boot();
        sm = new ScreenManager();
        game = Phone.newGame(sm);
        for (int i = 0; i < 25; i++) {
            Phone.frames(sm, 1);
            Thread.sleep(35);
        }
    }

    /** One seed from Projectile, landing with its top-left corner at (x, y). */
    void shoot(int x, int y) {
        game.projectile.launch(x - Trig.cosScaled(-85, 20), y + 100, 100);
        Phone.frames(sm, 12);
    }

    @Test
    public void hiddenKeyThreeSendsAPlaneWhoseItemsWorkWhenASeedHitsThem() {
        game.spawnLimit = 0; // no hamster walks over the items
        for (int i = 0; i < game.mice.length; i++) game.mice[i].inactive = true;
        sm.onCommand(4);
        assertTrue(game.planeSpawner.active);
        int n = game.extraObjects.size();
        assertTrue(n >= 1 && n <= 4);
        Phone.frames(sm, 170); // the parachutes come down
        for (int i = 0; i < n; i++) {
            Dropper d = (Dropper) game.extraObjects.elementAt(i);
            assertEquals(1, d.state);
            boolean fresh = !d.active2; // not set off by a neighbour's seed
            int seeds = game.seedCount;
            game.countdown.remainingSeconds = 100;
            game.bloodPanel.addHole();
            game.pointerMeter.step = 2;
            shoot(d.positionX - 5, d.positionY - 9);
            assertTrue(d.active2); // taken
            if (!fresh) continue;
            if (d instanceof ScoreDropper) assertTrue(game.seedCount > seeds);
            if (d instanceof Trap) assertTrue(game.countdown.remainingSeconds > 100);
            if (d instanceof Bomb) assertEquals(6, game.pointerMeter.step);
            if (d instanceof Bomb) assertEquals(game.bloodPanel.baseY, game.bloodPanel.surfaceY);
        }
    }

    @Test
    public void theClockCountsDownOnceASecondAndEndsTheGameAtZero() throws Exception {
        int left = game.countdown.remainingSeconds;
        int t = game.timer;
        Thread.sleep(1050);
        Phone.frames(sm, 1);
        assertEquals(left - 1, game.countdown.remainingSeconds);
        assertEquals(t + 1, game.timer);
        game.countdown.remainingSeconds = 1;
        Thread.sleep(1050);
        Phone.frames(sm, 1);
        assertTrue(game.finished);
        assertTrue(SceneStack.top() instanceof GameOverScreen);
    }

    @Test
    public void holesDrainTheBloodBarAndAnEmptyBarEndsTheGame() {
        game.bloodPanel.fillDelay = 1;
        for (int i = 0; i < 300 && !game.finished; i++) {
            game.bloodPanel.addHole();
            Phone.frames(sm, 20);
        }
        assertTrue(game.finished);
        assertEquals(game.bloodPanel.baseY + 20, game.bloodPanel.surfaceY);
        assertTrue(SceneStack.top() instanceof GameOverScreen);
    }

    @Test
    public void theScoreShowsAtTheTopRight() {
        Image screen = Image.createImage(240, 320);
        int[] before = new int[1], after = new int[1];
        game.paint(screen.getGraphics());
        screen.getRGB(before, 0, 1, 186, 10, 1, 1);
        game.score = 12345; // five digits reach 44 px further left
        game.paint(screen.getGraphics());
        screen.getRGB(after, 0, 1, 186, 10, 1, 1);
        assertTrue(before[0] != after[0]);
    }

    @Test
    public void theLampSignalsTheLeverStopsItAndOtherwiseTheTrainBringsHamsters() throws Exception {
        game.spawnMice(); // stage 1's first call of the round starts the signal
        assertTrue(game.lamp.blinking);
        assertEquals(0, activeMice());
        SlidingSprite arrow = game.slidingSprites[game.hazards[0].index];
        assertTrue(arrow.visible);
        shoot(game.hazards[0].x + 2, game.hazards[0].y - 15); // hit the lever
        assertEquals(1, game.hazards[0].state);
        assertFalse(arrow.visible);
        assertFalse(game.lamp.blinking); // the signal is over: the train comes empty
        game.spawnMice(); // later calls in the round bring hamsters in on foot
        assertEquals(2, activeMice());

        for (int i = 0; i < game.mice.length; i++) {
            game.mice[i].reset();
        }
        game.stageController.resetState(); // the next round
        game.stageController.applyStageCounts();
        game.spawnMice();
        Thread.sleep(10050); // the lever is left alone
        Phone.frames(sm, 1);
        assertFalse(game.lamp.blinking);
        assertTrue(game.train.running);
        assertEquals(game.railTiles[0].offsetY, game.train.baseY);
        assertEquals(2, activeMice()); // one in each car
        int x = game.train.x;
        Phone.frames(sm, 5);
        assertTrue(game.train.x < x);
    }

    @Test
    public void theRunningTrainCatchesAHamsterOnTheRailAheadOfItThenTheHamsterWalksOff() throws Exception {
        game.spawnMice();
        shoot(game.hazards[0].x + 2, game.hazards[0].y - 15); // every lever thrown
        assertTrue(game.train.running && game.train.reversing); // the empty reverse run
        Phone.frames(sm, 20);
        for (int i = 0; i < game.barriers.length; i++) game.barriers[i].active = false;
        Mouse m = game.mice[0];
        m.initGame();
        m.spawnLeft(); // walking right, towards the train
        m.x = game.train.x - 80;
        m.y = game.train.baseY;
        for (int i = 0; i < 20 && m.phase != 5; i++) Phone.frames(sm, 1);
        assertEquals(5, m.phase); // caught: the train is gone and everything else stands still
        assertFalse(game.train.running);
        assertFalse(GameUtil.initialized);
        Thread.sleep(2050);
        Phone.frames(sm, 25); // after 2 s it retreats up or down, rests, and the game runs on
        assertEquals(0, m.phase);
        assertFalse(m.catching);
        assertTrue(GameUtil.initialized);
    }

    @Test
    public void aClockRefillAddsAtMostThirtySecondsAndNeverPassesTheLimit() {
        CountdownTimer c = game.countdown;
        c.remainingSeconds = 100;
        c.beginRefill();
        for (int i = 0; i < 40; i++) c.update();
        assertTrue(c.remainingSeconds == 130 || c.remainingSeconds == 129);
        c.remainingSeconds = c.timeLimit - 5;
        c.beginRefill();
        for (int i = 0; i < 40; i++) c.update();
        assertTrue(c.remainingSeconds <= c.timeLimit && c.remainingSeconds >= c.timeLimit - 1);
    }

    @Test
    public void theBloodLevelSinksToTheDeepestHoleOnly() {
        BloodPanel b = game.bloodPanel;
        b.fillDelay = 2;
        b.addHole();
        Phone.frames(sm, 60);
        int level = b.surfaceY;
        assertTrue(level >= b.baseY + 4 && level <= b.baseY + 20);
        Phone.frames(sm, 20);
        assertEquals(level, b.surfaceY); // it stops at the hole
    }

    int activeMice() {
        int n = 0;
        for (int i = 0; i < game.mice.length; i++) {
            if (!game.mice[i].inactive) n++;
        }
        return n;
    }
}
