/*
 * Flies a plane image across the top of the screen and, when it starts, launches a random number
 * of targets from randomBetween(1, 4) at random points. start and open both reset the plane to x
 * -140 and create the targets through spawnTarget, which maps type numbers 1 to 5 to five Missile
 * subclasses. start uses a single type for the whole wave, while open draws distinct types by
 * tracking them with contains and the picked array. update then animates two overlays and moves
 * the plane until it passes the right edge, at which point active and visible are cleared.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;

/**
 * 波次发射器
 */
public class WaveSpawner extends Sprite2 implements Updatable {
    private GameScreen game;
    private boolean done;
    private AnimatedSprite2 animLeft;
    private AnimatedSprite2 animRight;
    private Image planeBase;
    private int planeX;
    private int planeY;
    private boolean active;
    private Image[] overlayLeft;
    private Image[] overlayRight;
    /**
     * Holds the types already chosen by open; only the first pickCount entries are valid.
     */
    private int[] picked = {0, 0, 0, 0, 0};
    private int pickCount;

    public WaveSpawner(GameScreen game) {
        this.game = game;
        planeBase = AnimatedSprite2.loadImage("/res/plane");
        overlayLeft = AnimatedSprite2.loadRange("/res/luoxuan", 1, 2);
        overlayRight = AnimatedSprite2.loadRange("/res/luoxuan", 3, 2);
        animLeft = new AnimatedSprite2(overlayLeft);
        animRight = new AnimatedSprite2(overlayRight);
    }

    /**
     * Any type outside 1 to 5 falls back to the same BurstMissile as type 1.
     */
    private Missile spawnTarget(int type) {
        switch (type) {
            case 1:
                return new BurstMissile(game.cakeImage, game.ballute, game);
            case 2:
                return new StraightMissile(game.clockImage, game.ballute, game);
            case 3:
                return new BlastActor(game.dileiImage, game.ballute, game);
            case 4:
                return new HomingMissile(game.guaziImage, game.ballute, game);
            case 5:
                return new BombActor(game.yaobaoImage, game.ballute, game);
            default:
                return new BurstMissile(game.cakeImage, game.ballute, game);
        }
    }

    /**
     * Stops update and hides the plane at once; targets already launched are not touched here.
     */
    public void deactivate() {
        this.active = false;
        this.visible = false;
    }

    public void release() {
        game = null;
        planeBase = null;
        overlayLeft = null;
        overlayRight = null;
        animLeft = null;
        animRight = null;
    }

    // 已选过则返回 true；否则记录下来并返回 false
    private boolean contains(int value) {
        for (int i = 0; i < pickCount; i++) {
            if (value == picked[i]) return true;
        }
        // This writes slot pickCount, so no more than five distinct values may be recorded before
        // open clears them.
        picked[pickCount] = value;
        pickCount++;
        return false;
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        g.drawImage(planeBase, planeX, planeY, GameUtil.anchorTopLeft);
        // Each overlay is centred at a fixed offset from the plane's top-left corner.
        animLeft.draw(g, planeX + 94, planeY + 31, GameUtil.anchorCenter);
        animRight.draw(g, planeX + 13, planeY + 45, GameUtil.anchorCenter);
    }

    public void update() {
        if (!active) return;
        animLeft.update();
        animRight.update();
        // Example at width 240: starting from -140, 76 updates bring planeX to 240, and the next
        // update deactivates the spawner.
        if (planeX < DeviceScreen.width) {
            planeX += 5;
        } else {
            active = false;
            visible = false;
        }
    }

    /**
     * Every target in this wave gets type waveIndex, and repeats are allowed. open picks
     * distinct types instead.
     */
    public void start(int waveIndex) {
        posY = DeviceScreen.height >> 1;
        active = true;
        visible = true;
        planeX = -140;
        planeY = 0;
        done = false;
        int count = GameUtil.randomBetween(1, 4);
        for (int i = 0; i < count; i++) {
            Missile target = spawnTarget(waveIndex);
            // X keeps a 20 px margin on each side. Y only has a range when game.fieldBottom - 27
            // is at least 30.
            target.launch(GameUtil.randomBetween(20, DeviceScreen.width - 20), GameUtil.randomBetween(30, game.fieldBottom - 27));
        }
    }

    public void open() {
        posY = DeviceScreen.height >> 1;
        active = true;
        visible = true;
        planeX = -140;
        planeY = 0;
        done = false;
        // Clearing picked and pickCount lets this wave choose from every type again.
        for (int i = 0; i < picked.length; i++) {
            picked[i] = 0;
        }
        int count = GameUtil.randomBetween(1, 4);
        pickCount = 0;
        for (int i = 0; i < count; i++) {
            int type;
            // Keeps drawing until contains reports a type not yet picked in this wave.
            do {
                type = GameUtil.randomBetween(1, 5);
            } while (contains(type));
            Missile target = spawnTarget(type);
            target.launch(GameUtil.randomBetween(20, DeviceScreen.width - 20), GameUtil.randomBetween(30, game.fieldBottom - 27));
        }
    }
}
