/*
 * For 500 ms after start(), each paint call fills a black 400x400 rectangle from y -64, and from
 * the second call on it shifts the Graphics origin 2 px vertically, reversing the sign each time.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;

public class ShakeEffect {

    private boolean shaking;
    private int shakeOffset = 2;
    private int frameCount;
    private long startTime;

    public void paint(Graphics graphics) {
        if (this.shaking) {
            if (this.frameCount > 0) {
                graphics.translate(0, this.shakeOffset);
                shakeOffset *= -1;
                frameCount = 0;
            }

            graphics.setColor(0x000000);
            graphics.fillRect(0, -64, 400, 400);

            this.frameCount++;

            if (System.currentTimeMillis() - this.startTime > 500L) {
                this.shaking = false;
            }
        }
    }

	public void start() {
		this.shaking = true;
		startTime = System.currentTimeMillis();
	}

}
