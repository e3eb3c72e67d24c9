/*
 * A map node held at stages[3], below the start node. Up walks to stages[0], right walks to
 * stages[4], and the down keys walk to stages[6] along a straight line that may be diagonal, each
 * only when the target is solved. The select keys open a StoryScreen2 built with 11. Right toward
 * an unsolved stages[4] switches the controller to state 2. For the line walk, onKey fixes a
 * direction once, and update steps both axes along it on each call, snapping each axis on its own
 * when it is within one step.
 */
package app.story;

import game.GameUtil;
import game.MenuScreen2;
import game.StoryScreen2;
import game.sprite.AnimatedSprite2;
import app.util.Trig;

public class Stage2 extends StoryItem {
    /**
     * The direction of the walk to stages[6], kept fixed from its start so every step uses the
     * same heading as the player moves.
     */
    private int moveAngle;

    public Stage2(StoryScene storyScene) {
        super(98, 168, storyScene);
        image = AnimatedSprite2.loadImage("/res/story/r2");
        centerX = 98 + (image.getWidth() >> 1);
        centerY = 162 + (image.getHeight() >> 1) + 6;
        if (GameUtil.selectedChar > 2) {
            this.solved = true;
        }
    }

    public void onKey(int i) {
        if (GameUtil.showHelp) {
            return;
        }
        switch (i) {
            case 2: // up
            case 65536:
                if (this.scene.stages[0].solved) {
                    this.phase = 1;
                    GameUtil.showHelp = true;
                    reset();
                    return;
                }
                return;
            case 16: // enter this stage
            case 4096:
            case 32768:
                GameUtil.overlayOpen = true;
                MenuScreen2.setScreen(new StoryScreen2(11));
                return;
            case 32: // right
            case 524288:
                if (this.scene.stages[4].solved) {
                    this.phase = 4;
                    GameUtil.showHelp = true;
                    reset();
                    return;
                }
                this.scene.controller.setState(2);
                reset();
                return;
            case 128: // towards stage 6
            case 131072:
                if (this.scene.stages[6].solved) {
                    // The target center is passed first and the player's position second. update
                    // subtracts the scaled cosine and sine of this angle from the player on each
                    // step.
                    this.moveAngle = Trig.angleBetween(this.scene.stages[6].centerX, this.scene.stages[6].centerY, this.scene.player.x, this.scene.player.y);
                    this.phase = 2;
                    GameUtil.showHelp = true;
                    reset();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void update() {
        checkTimeout();
        if (this.phase == 1) {
            if (this.scene.player.y > this.scene.stages[0].centerY + this.scene.player.size) {
                this.scene.player.y -= this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.y = this.scene.stages[0].centerY;
            GameUtil.score = 0;
            GameUtil.showHelp = false;
            this.scene.stages[0].startWait();
        } else if (this.phase == 2) {
            // The axes move independently. An axis within one step snaps to the target and stays
            // snapped on later calls, while the other axis keeps stepping.
            if (Math.abs(this.scene.stages[6].centerX - this.scene.player.x) > this.scene.player.size) {
                this.scene.player.x -= Trig.cosScaled(this.moveAngle, this.scene.player.size);
            } else {
                this.scene.player.x = this.scene.stages[6].centerX;
            }
            if (Math.abs(this.scene.stages[6].centerY - this.scene.player.y) > this.scene.player.size) {
                this.scene.player.y -= Trig.sinScaled(this.moveAngle, this.scene.player.size);
            } else {
                this.scene.player.y = this.scene.stages[6].centerY;
            }
            // The walk ends only when both coordinates equal the center, which the snaps ensure
            // once both axes are within a step.
            if (this.scene.player.x == this.scene.stages[6].centerX && this.scene.player.y == this.scene.stages[6].centerY) {
                this.phase = 0;
                GameUtil.score = 6;
                GameUtil.showHelp = false;
                this.scene.stages[6].startWait();
            }
        } else if (this.phase == 4) {
            // This uses the same stepping as the other walks. With size 8 and a 30-pixel gap, the
            // player moves 8, 8 and 8, then snaps the last 6.
            if (this.scene.player.x < this.scene.stages[4].centerX - this.scene.player.size) {
                this.scene.player.x += this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.x = this.scene.stages[4].centerX;
            GameUtil.score = 4;
            GameUtil.showHelp = false;
            this.scene.stages[4].startWait();
        }
    }
}
