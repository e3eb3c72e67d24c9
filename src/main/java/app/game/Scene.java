/*
 * Base scene holding shared convoy state and no-op hooks that GameLevel overrides. collidesA and
 * collidesB test a caller's rectangle against the two boxes that layout() fills in, so they only
 * give meaningful results after layout() has run.
 */
package app.game;

import app.screen.GameUtil;
import app.stage.Hotspot;
import app.stage.Updatable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Scene implements Updatable {
    public int x;
    public int baseY;
    public Image[] images;
    public EffectSprite[] effects;
    public Hotspot[] actors;
    public byte level;
    public boolean running;
    public int minX;
    public int speed;
    public boolean moving;
    public long waitStart;
    public long timeout = 3000L;
    public int topY;
    public int boxAx;
    public int boxAy;
    public int boxAw;
    public int boxAh;
    public int boxBx;
    public int boxBy;
    public int boxBw;
    public int boxBh;
    /**
     * Drive phase; 0 means no run in progress.
     */
    public byte phase;
    public int laneHeight;
    public int totalWidth;
    /**
     * Next slot to use in effects, wrapped to the array length by the spawner.
     */
    public byte frameIndex;

    public Scene() {
    }

    public void reset() {
    }

    public void layout() {
    }

    public boolean collidesA(int sx, int sy, int sw, int sh) {
        return GameUtil.rectsIntersect(sx, sy, sw, sh, this.boxAx, this.boxAy, this.boxAw, this.boxAh);
    }

    public boolean collidesB(int sx, int sy, int sw, int sh) {
        return GameUtil.rectsIntersect(sx, sy, sw, sh, this.boxBx, this.boxBy, this.boxBw, this.boxBh);
    }

    public void paint(Graphics g) {
    }

    public void advance() {
    }

    public void start(boolean reverse) {
    }

    public void update() {
    }
}
