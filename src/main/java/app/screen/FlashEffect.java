/*
 * Whites out the whole screen for a moment: start() stamps the time and sets the flag, paint()
 * fills the screen while the flag is set, and update() clears it once more than 100 ms have
 * passed.
 */
package app.screen;

import app.stage.Updatable;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;

public class FlashEffect
        implements Updatable {
    private long startTime;
    private boolean active;

    public FlashEffect() {
    }

    public void start() {
        startTime = System.currentTimeMillis();
        active = true;
    }

    public void paint(Graphics g) {
        if (active) {
            // 16777215 is 0xFFFFFF, which is pure white.
            g.setColor(16777215);
            g.fillRect(0, 0, DeviceScreen.width, DeviceScreen.height);
        }
    }

    public void update() {
        if (active && System.currentTimeMillis() - startTime > 100L) {
            active = false;
        }
    }
}
