/*
 * A sprite that, once set up, waits a random number of updates and then climbs 3 pixels per update
 * from a random point inside the box given to setup until its life runs out. setup must run first
 * because it arms the timer, the delay and the life. update then moves through phase 0 (waiting)
 * and phase 1 (climbing), and paint draws only while moving is true.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import game.GameUtil;

/**
 * 飞行精灵
 */
public class FlyingSprite {
    public int posY;
    public boolean hidden;
    public boolean finished;
    private int delay;
    private Image image;
    private int fromY;
    private int fromX;
    private int toY;
    private int toX;
    public boolean moving;
    private int timer;
    private byte phase;
    private int life;
    private int spare;
    public int posX;

    public FlyingSprite(Image img) {
        this.image = img;
    }

    public void paint(Graphics g) {
        if (!moving) {
            return;
        }
        g.drawImage(image, posX, posY, GameUtil.anchorTopCenter);
    }

    public void setup(int minX, int maxX, int minY, int maxY) {
        this.fromX = minX;
        this.toX = maxX;
        this.fromY = minY;
        this.toY = maxY;
        posX = GameUtil.randomBetween(minX, maxX);
        posY = GameUtil.randomBetween(minY, maxY);
        life = 13;
        phase = 0;
        finished = false;
        timer = 0;
        // Example: with a delay of 5, the timer starts at 0 and reaches 5 on the fifth update,
        // which switches to phase 1.
        delay = GameUtil.randomBetween(1, 40);
    }

    private void reset() {
        posX = GameUtil.randomBetween(fromX, toX);
        posY = GameUtil.randomBetween(fromY, toY);
        life = 20;
    }

    public void update() {
        byte b = this.phase;
        if (b == 0) {
            this.timer = this.timer + 1;
            if (this.timer >= this.delay) {
                this.phase = 1;
                this.moving = true;
            }
        } else if (b == 1) {
            // Starting from the 13 set in setup, life first drops below 0 on the 14th climbing
            // update, after a rise of 42 pixels.
            this.life -= 1;
            this.posY -= 3;
            if (this.life < 0) {
                this.hidden = false;
                this.moving = false;
                this.finished = true;
            }
        }
    }
}
