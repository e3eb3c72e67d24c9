/*
 * Two mirrored curtain images whose inner edges, leftEdge and rightEdge, slide between the screen
 * sides and the centre. reset and hide set the direction that step follows (mode 2 closes, mode 1
 * opens) and clear the matching done flag. showAll snaps the curtains shut at the centre and also
 * returns the game's grids, balloons, dots, moles, arrows and panels to their starting state.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;

/**
 * 场景切换面板
 */
public class SlidePanel {
    public boolean slideDone;
    public boolean visible;
    private GameScreen game;
    public boolean hideDone;
    private Image image;
    private int speed = 2;
    private byte mode;
    public int leftEdge;
    public int rightEdge;

    public SlidePanel(GameScreen game) {
        this.image = AnimatedSprite2.loadImage("/res/mubu");
        this.game = game;
    }

    public void showAll() {
        this.visible = true;
        this.leftEdge = DeviceScreen.width >> 1;
        this.rightEdge = DeviceScreen.width >> 1;
        GameUtil.showHelp = true;
        game.mainPanel.reset();
        game.bonusPanel.visible = false;
        for (int i = 0; i < game.grids.length; i++) {
            game.grids[i].init();
        }
        for (int j = 0; j < game.balloons.length; j++) {
            game.balloons[j].reset();
        }
        for (int k = 0; k < game.dots.length; k++) {
            game.dots[k].visible = false;
        }
        for (int m = 0; m < game.moles.length; m++) {
            game.moles[m].resetState();
        }
        for (int n = 0; n < game.arrows.length; n++) {
            game.arrows[n].falling = false;
        }
    }

    public void release() {
        this.image = null;
        this.game = null;
    }

    /**
     * leftEdge 0 and rightEdge at the screen width put both curtains off screen; mode 2 then
     * closes them from there.
     */
    public void reset() {
        this.leftEdge = 0;
        this.rightEdge = DeviceScreen.width;
        this.visible = true;
        this.mode = 2;
        this.slideDone = false;
    }

    /**
     * The edges are not moved here, so opening starts from wherever the curtains stand, normally
     * the centre set by showAll.
     */
    public void hide() {
        GameUtil.showHelp = false;
        this.hideDone = false;
        this.visible = true;
        this.mode = 1;
    }

    public void paint(Graphics g) {
        if (!this.visible) {
            return;
        }
        g.setClip(0, 0, 240, 320);
        // The left image is mirrored and anchored at its top right, so its right side sits on
        // leftEdge; the right image's left side sits on rightEdge.
        AnimatedSprite2.drawSpriteMirrored(g, this.image, this.leftEdge, 0, GameUtil.anchorTopRight);
        g.drawImage(this.image, this.rightEdge, 0, GameUtil.anchorTopLeft);
    }

    /**
     * Each call moves each edge by speed pixels and clamps it on the last move. Example at width
     * 240: opening from 120 reaches 0 and 240 after 60 calls, which sets hideDone and hides the
     * panel.
     */
    public void step() {
        if (!this.visible) {
            return;
        }
        byte b = this.mode;
        if (b == 1) {
            if (this.leftEdge > 0 + this.speed) {
                this.leftEdge -= this.speed;
            } else {
                this.leftEdge = 0;
            }
            if (this.rightEdge < DeviceScreen.width - this.speed) {
                this.rightEdge += this.speed;
            } else {
                this.rightEdge = DeviceScreen.width;
            }
            if (this.leftEdge == 0 && this.rightEdge == DeviceScreen.width) {
                this.hideDone = true;
                this.visible = false;
            }
        } else if (b == 2) {
            // Closing aims at the centre plus and minus one, so the curtains overlap by two pixels
            // when slideDone is set.
            if (this.leftEdge < (DeviceScreen.width >> 1) + 1 - this.speed) {
                this.leftEdge += this.speed;
            } else {
                this.leftEdge = (DeviceScreen.width >> 1) + 1;
            }
            if (this.rightEdge > (DeviceScreen.width >> 1) - 1 + this.speed) {
                this.rightEdge -= this.speed;
            } else {
                this.rightEdge = (DeviceScreen.width >> 1) - 1;
            }
            if (this.leftEdge == (DeviceScreen.width >> 1) + 1 && this.rightEdge == (DeviceScreen.width >> 1) - 1) {
                this.leftEdge = (DeviceScreen.width >> 1) + 1;
                this.rightEdge = (DeviceScreen.width >> 1) - 1;
                this.slideDone = true;
            }
        }
    }
}
