package app.stage;

import app.screen.GameScreen;
import app.screen.GameUtil;
import app.screen.ScreenManager;
import app.util.Trig;
import emu.Phone;
import engineModule.DeviceScreen;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class HamsterTest {
    ScreenManager sm;
    GameScreen game;

    /** A new game behind the licence check: loading screen, load, first tick, help closed. */
    @Before
    public void startGame() {
        Phone.boot();
        sm = new ScreenManager();
        game = Phone.newGame(sm);
        game.seedCount = 20; // seeds in hand
    }

    /** One seed from Projectile, landing with its top-left corner at (x, y). */
    void shoot(int x, int y) {
        int travel = 100;
        game.projectile.launch(x - Trig.cosScaled(-85, 20), y + travel, travel);
        Phone.frames(sm, 12);
    }

    /** Mouse i walks in, then rests at (x, y). */
    Mouse resting(int i, int x, int y) {
        game.spawnLimit = Math.max(game.spawnLimit, 1);
        Mouse m = game.mice[i];
        m.initGame();
        m.spawnLeft();
        m.x = x;
        m.y = y;
        m.enterSafe();
        return m;
    }

    static Object get(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    int active() {
        int n = 0;
        for (int i = 0; i < game.mice.length; i++) {
            if (!game.mice[i].inactive) n++;
        }
        return n;
    }

    @Test
    public void hamstersEnterFromTheSidesUpToTheLimitAndWalk() {
        game.spawnLimit = 2;
        game.spawnMice();
        assertEquals(2, active());
        Mouse m = game.mice[0];
        int x0 = m.x;
        assertTrue(x0 < 0 || x0 > DeviceScreen.width);
        Phone.frames(sm, 3);
        assertTrue(x0 < 0 ? m.x > x0 : m.x < x0);
    }

    @Test
    public void spawnMiceAddsAtMostThreeAndNeverPassesTheLimit() {
        game.spawnLimit = 4;
        game.spawnMice();
        assertEquals(3, active());
        game.spawnMice(); // two are left, but the limit allows one
        assertEquals(4, active());
        game.spawnMice(); // at the limit
        assertEquals(4, active());
    }

    @Test
    public void nearMissAngersHamster() throws Exception {
        Mouse m = resting(0, 100, 150);
        for (int i = 0; i < 10 && m.phase != 4; i++) {
            shoot(m.x + 10, m.y + 2); // below the face, inside the near box
        }
        assertEquals(4, m.phase);
        assertEquals(m.grabAction, m.currentAction); // angry face
        Thread.sleep(1100);
        Phone.frames(sm, 1);
        assertEquals(1, ((java.util.Vector) get(game.bloodPanel, "drops")).size()); // blood-bar hole
        assertEquals(Boolean.TRUE, get(game.timedEffects[0], "visible")); // screen crack
        assertEquals(Boolean.TRUE, get(game.screenShake, "visible")); // shake
        assertEquals(1, m.phase); // back to roaming
    }

    @Test
    public void seedHitCostsALife() {
        Mouse m = resting(0, 100, 150);
        int lives = m.livesLeft;
        shoot(m.x + 10, m.y - 25);
        assertEquals(lives - 1, m.livesLeft);
        assertEquals(3, m.phase);
    }

    @Test
    public void lastHitGivesFiftyAndHamsterGoesIn() throws Exception {
        game.spawnLimit = 2;
        Mouse m = resting(0, 100, 150);
        resting(1, 180, 250);
        m.livesLeft = 0;
        shoot(m.x + 10, m.y - 25);
        assertEquals(50, game.score);
        assertSame(game.moneyImage, game.popupFrame);
        assertSame(game.addImage, game.popupIcon);
        assertEquals(1, game.spawnLimit);
        assertEquals(9, m.phase);
        Thread.sleep(2100);
        Phone.frames(sm, 1);
        assertTrue(m.inactive);
        assertFalse(game.finished); // one hamster is still out
    }

    @Test
    public void levelClearsWhenEveryHamsterIsIn() throws Exception {
        Mouse m = resting(0, 100, 150);
        m.livesLeft = 0;
        shoot(m.x + 10, m.y - 25);
        Thread.sleep(2100);
        Phone.frames(sm, 1);
        assertTrue(game.finished); // the level-clear screen has started
        assertEquals(2, game.level);
    }

    @Test
    public void barrierTurnsWalkingHamster() {
        game.spawnLimit = 1;
        Mouse m = game.mice[0];
        m.initGame();
        m.spawnLeft(); // walking right
        m.x = 100;
        m.y = 150;
        game.barriers[5].setup(140, 160, new byte[] {0}, new byte[][] {{0, 0}}, new int[] {40, 60});
        Phone.frames(sm, 2); // one step right, then its box reaches the barrier
        assertEquals(100 + GameUtil.mouseSpeed, m.x);
        assertTrue(m.direction != 4);
    }
}
