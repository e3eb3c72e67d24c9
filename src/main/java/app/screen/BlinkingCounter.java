/*
 * Draws the seed-count panel in the lower right corner and animates the count. show() adds one
 * seed and allows up to 19 more, one per update(), and the run stops early at the cap. update()
 * also flashes the digits every 200 ms while the count is 1 to 9 and keeps them lit at 0. paint()
 * always draws the frame and the x mark, but draws the digits only while blinkOn is set.
 */
package app.screen;

import app.stage.FrameAnimator;
import app.stage.Updatable;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows game.seedCount at the bottom right. The count-up never takes it past 50.
 */
public class BlinkingCounter
        implements Updatable {
    private GameScreen game;
    private boolean visible;
    private int ticks;
    private long blinkTime;
    private boolean blinkOn;
    private Image frameImage;
    private int x;
    private int y;
    private int numberX;
    private int numberY;
    private FrameAnimator digitFont;
    private Image xImage;
    public int displayValue;

    /**
     * Each position is a fixed offset from the bottom-right corner: the frame is 46 px in and 35
     * px up, and the digits' anchor is 12 px in and 30 px up.
     */
    public BlinkingCounter(GameScreen game, FrameAnimator digitFont, Image frameImage) {
        numberX = DeviceScreen.width - 12;
        numberY = DeviceScreen.height - 30;
        x = DeviceScreen.width - 46;
        y = DeviceScreen.height - 35;
        this.game = game;
        this.digitFont = digitFont;
        this.frameImage = frameImage;
        xImage = FrameAnimator.loadImage("/res/x");
    }

    public void hide() {
        visible = false;
        // Turns the digits back on, so a stopped count-up does not leave them in the dark half of
        // a blink.
        blinkOn = true;
    }

    public void release() {
        game = null;
        digitFont = null;
        xImage = null;
        frameImage = null;
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        g.drawImage(frameImage, x, y, GameUtil.anchorTopLeft);
        g.drawImage(xImage, x + 13, y + 7, GameUtil.anchorTopLeft);
        if (blinkOn) {
            game.drawNumberPadded(g, digitFont, game.seedCount, numberX, numberY, 10, GameUtil.anchorTopLeft);
        }
    }

    public void show() {
        visible = true;
        // Example: at 40 seeds, show() makes 41, then nine updates reach 50, and the next update
        // hides the counter with ticks still at 10.
        ticks = 19;
        if (game.seedCount < 50) {
            game.seedCount++;
        }
    }

    public void update() {
        if (visible) {
            if (ticks > 0) {
                if (game.seedCount < 50) {
                    ticks--;
                    game.seedCount++;
                    if (game.seedCount >= 10) {
                        blinkOn = true;
                    }
                } else {
                    visible = false;
                }
            } else {
                visible = false;
            }
        }
        // Blinking applies only to single-digit counts; once the count reaches 10 during a
        // count-up, blinkOn is forced on above and left alone here.
        if (game.seedCount < 10) {
            if (game.seedCount > 0) {
                toggleBlink();
            } else {
                blinkOn = true;
            }
        }
    }

    private void toggleBlink() {
        // blinkTime starts at 0, so the first call flips at once; after that, a flip needs more
        // than 200 ms since the previous one.
        if (System.currentTimeMillis() - blinkTime > 200L) {
            blinkTime = System.currentTimeMillis();
            blinkOn = !blinkOn;
        }
    }
}
