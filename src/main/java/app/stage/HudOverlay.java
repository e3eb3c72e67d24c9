/*
 * Draws an animated frame with three markers circling above it, either following a tracked Mouse's
 * position or at a fixed point from setPosition(). update() advances the animation and nudges the
 * frame's x by frame number. The two constructors differ only in which of these modes paint()
 * uses.
 */
package app.stage;

import app.screen.GameUtil;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HudOverlay implements Drawable {
    private Mouse player;
    private FrameAnimator frame;
    private int x;
    private int y;
    private OrbitingImage[] markers;
    private boolean hasPlayer;
    private int halfWidth;
    /**
     * Starts at -8 until the first update(); afterwards frame 0 gives -4, frame 1 gives 0 and any
     * later frame keeps the last value.
     */
    private int offsetX = -8;

    public HudOverlay(Image[] images, Image marker) {
        this.setup(images, marker);
        this.hasPlayer = false;
    }

    public HudOverlay(Image[] images, Mouse trackPlayer, Image marker) {
        this.player = trackPlayer;
        this.setup(images, marker);
        this.hasPlayer = true;
    }

    /**
     * After release() the overlay cannot be reset, painted or updated, as the animator is gone.
     */
    public void release() {
        this.frame = null;
        if (this.markers != null) {
            for (int i = 0; i < this.markers.length; ++i) {
                this.markers[i] = null;
            }

            this.markers = null;
        }

    }

    public void reset() {
        this.frame.reset();
    }

    private void setup(Image[] images, Image marker) {
        this.frame = new FrameAnimator(images);
        this.frame.setDuration(300);
        // Markers circle above the middle of the first frame image.
        this.halfWidth = images[0].getWidth() >> 1;
        this.markers = new OrbitingImage[3];

        // markers start evenly spaced, 120 degrees apart
        for (byte i = 0; i < this.markers.length; ++i) {
            this.markers[i] = new OrbitingImage(marker, (i + 1) * 120);
        }

    }

    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        if (this.hasPlayer) {
            this.frame.drawFrame(g, this.player.x + this.offsetX, this.player.y, GameUtil.anchorBottomLeft);

            for (byte i = 0; i < this.markers.length; ++i) {
                this.markers[i].paintAt(g, this.player.x + this.halfWidth, this.player.y - 42);
            }
        } else {
            // The fixed-position mode shifts both the frame and the markers 3 px right.
            this.frame.drawFrame(g, this.x + 3 + this.offsetX, this.y, GameUtil.anchorBottomLeft);

            for (byte i = 0; i < this.markers.length; ++i) {
                this.markers[i].paintAt(g, this.x + 3 + this.halfWidth, this.y - 42);
            }
        }

    }

    public void update() {
        this.frame.update();
        if (this.frame.getFrame() == 0) {
            this.offsetX = -4;
        } else if (this.frame.getFrame() == 1) {
            this.offsetX = 0;
        }

    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
