/*
 * Animates one rising bubble for a StoryScreen. start() arms it, and the owner then calls update()
 * each frame and drawBubble() to paint it. After a random delay the bubble appears and climbs one
 * pixel per update. After a random number of frames it switches to the burst sprite. When that
 * sprite reports it has finished, the bubble deactivates and rearms through reset().
 */
package game;

import javax.microedition.lcdui.Graphics;
import game.sprite.AnimatedSprite2;

/**
 * 泡泡类
 * 剧情画面中上升的泡泡动画，由StoryScreen调用其update方法进行动画更新
 */
public class Bubble {

    // --- 私有数据 ---
    public boolean active;
    private StoryScreen owner;
    /**
     * Added to the owner's scrollX at draw time, so the bubble's x follows the story screen's
     * scroll.
     */
    private int offsetX;
    private int variant;
    private AnimatedSprite2[] sprites;
    /**
     * Index into sprites: 0 while rising, 1 once frameCount reaches maxFrames; reset() returns it
     * to 0.
     */
    private byte currentSprite;
    private int posY;
    private int startY;
    private boolean visible;
    /**
     * Subtracted from posY on each visible update, so a positive value moves the bubble up the
     * screen.
     */
    private int fallSpeed = 1; //每帧移动距离
    /**
     * Milliseconds after startTime before the bubble appears, rolled in reset() as
     * randomBetween(200, 3000).
     */
    private int dropDelay;
    private long startTime;
    private int frameCount;
    private int maxFrames;
    private int[][] spawnPoints = new int[][]{{200, 145}, {212, 150}, {224, 154}, {237, 157}};

    public Bubble(StoryScreen owner, int offsetX, int startY) {
        this.owner = owner;
        this.offsetX = offsetX;
        this.startY = startY;

        // 创建精灵
        sprites = new AnimatedSprite2[2];

        // 泡泡精灵
        sprites[0] = new AnimatedSprite2(AnimatedSprite2.loadFrames("/res/story/paopao", 3));
        sprites[0].setFrameDelay(100);

        // 破裂精灵
        sprites[1] = new AnimatedSprite2(AnimatedSprite2.loadRange("/res/story/paopao", 3, 3));
        sprites[1].setFrameDelay(100);
    }

    /**
     * 释放资源
     */
    public void release() {
        this.owner = null;
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = null;
        }
    }

    public void start() {

        // 随机变体编号
        variant = GameUtil.randomBetween(0, 3);
        reset();
        active = true;
    }

    public void drawBubble(Graphics g) {
        if (visible) {
            sprites[ currentSprite].draw(g, owner.scrollX + offsetX, posY, GameUtil.anchorCenter);
        }
    }

    private void reset() {
        posY = startY;
        visible = false;
        fallSpeed = 1;
        frameCount = 0;
        maxFrames = GameUtil.randomBetween(11, 38);
        currentSprite = 0;
        dropDelay = GameUtil.randomBetween(200, 3000);
        startTime = System.currentTimeMillis();
    }

    /**
     * 更新泡泡的位置和动画状态
     */
    public void update() {
        if (active) {
            // Hidden and motionless until dropDelay has passed; with a delay of 1500 it shows on
            // the first update at least 1.5 s after reset().
            if (!visible && (System.currentTimeMillis() - startTime > dropDelay)) {
                visible = true;
            }
            if (visible) {
                posY -= fallSpeed;
                sprites[ currentSprite].update();
                frameCount++;
                // With maxFrames 20, for example, the bubble rises 20 pixels on sprite 0 and keeps
                // rising while the burst sprite plays.
                if (frameCount >= maxFrames) {
                    currentSprite = 1; //用破碎的泡泡替代
                }
                // Only the burst sprite's completion ends the bubble; reset() then hides it and
                // rolls a new delay and lifetime for the next start().
                if (sprites[ 1].consumeFinished()) {
                    active = false;
                    reset();
                }
            }
        }
    }
}
