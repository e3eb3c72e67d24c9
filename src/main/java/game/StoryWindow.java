/*
 * Slides a window image vertically between 60 (shown) and 32 (hidden) by 3 pixels per update. Show
 * and hide only set the direction; update must run each frame to move the window.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StoryWindow {

    private Image windowImage;
    private boolean hiding;
    private StoryScreen scene;
    private int speed;
    public int baseX = 162;
    public int windowY = 60;
    private int shownY;
    private int hiddenY = 32;

    public StoryWindow(StoryScreen parent) {
        this.shownY = 60;
        this.speed = 3;
        this.scene = parent;
        this.windowImage = game.sprite.AnimatedSprite2.loadImage("/res/story/window");
    }

    public void release() {
        this.windowImage = null;
        this.scene = null;
    }

    public void show() {
        this.hiding = false;
    }

    public void hide() {
        this.hiding = true;
    }

    public void draw(Graphics g) {
        // The x position follows the parent's scrollX, so the window scrolls with the scene.
        g.drawImage(this.windowImage, this.scene.scrollX + 162, this.windowY, GameUtil.anchorTopLeft);
    }

    public void update() {
        if (this.hiding) {
            // Snaps to the target when within one step, so 34 while hiding goes to 32 rather than
            // 31.
            if (this.windowY > this.hiddenY + this.speed) {
                this.windowY -= this.speed;
            } else {
                this.windowY = this.hiddenY;
            }
        } else if (this.windowY < this.shownY - this.speed) {
            this.windowY += this.speed;
        } else {
            this.windowY = this.shownY;
        }
    }
}
