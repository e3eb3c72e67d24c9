package game;

import javax.microedition.lcdui.Graphics;

/**
 * The decoration of the tutorial entry of StoryScreen, beside StoryWindow (story entry) and the
 * Bubbles (free entry). The tutorial entry sets redraw every frame while it is current; onShow is
 * called on moving to it. It draws nothing.
 */
public class HoleAnimation {
    public boolean redraw;

    public HoleAnimation(StoryScreen owner) {
    }

    public void onShow() {
    }

    public void update() {
        redraw = false;
    }

    public void draw(Graphics g) {
    }

    public void release() {
    }
}
