/*
 * A map node held at stages[4], in the lower row, with walks to four neighbours: up to stages[1],
 * left to stages[3], right to stages[5] and down to stages[6], each only if that node is solved.
 * The select keys open a StoryScreen2 built with 12. Right toward an unsolved stages[5] switches
 * the controller to state 2. onKey starts a walk by setting phase and showHelp. update then moves
 * the shared player by player.size per call. On arrival it writes the target's index to
 * GameUtil.score, clears showHelp and starts the target's wait.
 */
package app.story;

import game.GameUtil;
import game.MenuScreen2;
import game.StoryScreen2;
import game.sprite.AnimatedSprite2;
import app.util.Trig;

public class Stage3 extends StoryItem {
    /**
     * Angle from Trig.angleBetween, taken once from the player's position when the straight-line
     * move to stages[6] starts.
     */
    private int moveAngle;

    public Stage3(StoryScene storyScene) {
        super(202, 168, storyScene);
        image = AnimatedSprite2.loadImage("/res/story/r3");
        centerX = 202 + (image.getWidth() >> 1);
        centerY = 162 + (image.getHeight() >> 1) + 6;
        // The node is solved once GameUtil.selectedChar exceeds 3. Stage0's down key and Stage2's
        // right key check this flag before walking here.
        if (GameUtil.selectedChar > 3) {
            this.solved = true;
        }
    }

    public void onKey(int i) {
        // Returning early keeps a walk in progress from being replaced, because showHelp stays set
        // until update ends the walk.
        if (GameUtil.showHelp) {
            return;
        }
        switch (i) {
            case 2: // up
            case 65536:
                if (this.scene.stages[1].solved) {
                    this.phase = 1;
                    GameUtil.showHelp = true;
                    reset();
                    return;
                }
                return;
            case 8: // left
            case 262144:
                if (this.scene.stages[3].solved) {
                    this.phase = 3;
                    GameUtil.showHelp = true;
                    reset();
                    return;
                }
                return;
            case 16: // enter this stage
            case 4096:
            case 32768:
                GameUtil.overlayOpen = true;
                MenuScreen2.setScreen(new StoryScreen2(12));
                return;
            case 32: // right
            case 524288:
                if (this.scene.stages[5].solved) {
                    this.phase = 4;
                    GameUtil.showHelp = true;
                    reset();
                    return;
                }
                // No walk is possible here, so the controller goes to state 2. From then on,
                // StoryScene gives keys only to the controller until its state is 0 again.
                this.scene.controller.setState(2);
                reset();
                return;
            case 128: // towards stage 6
            case 131072:
                if (this.scene.stages[6].solved) {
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
            // On the upward walk, y shrinks by player.size while more than one step remains. With
            // size 8, y 150 and target 130, it goes to 142, then 134, then snaps to 130.
            if (this.scene.player.y > this.scene.stages[1].centerY + this.scene.player.size) {
                this.scene.player.y -= this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.y = this.scene.stages[1].centerY;
            GameUtil.score = 1;
            GameUtil.showHelp = false;
            this.scene.stages[1].startWait();
        } else if (this.phase == 2) {
            // Horizontal and vertical distance are checked separately. On a mostly vertical line,
            // x can reach its target and snap while y still steps.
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
            // The walk ends only once both axes equal the target, which the snaps guarantee as
            // soon as both are within one step.
            if (this.scene.player.x == this.scene.stages[6].centerX && this.scene.player.y == this.scene.stages[6].centerY) {
                this.phase = 0;
                // Writing 6 makes stages[6] the current node for StoryScene's key and update
                // routing.
                GameUtil.score = 6;
                GameUtil.showHelp = false;
                this.scene.stages[6].startWait();
            }
        } else if (this.phase == 3) {
            if (this.scene.player.x > this.scene.stages[3].centerX + this.scene.player.size) {
                this.scene.player.x -= this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.x = this.scene.stages[3].centerX;
            // Each arrival writes the index of the node reached, here 3, so StoryScene routes to
            // the node now under the player.
            GameUtil.score = 3;
            GameUtil.showHelp = false;
            this.scene.stages[3].startWait();
        } else if (this.phase == 4) {
            if (this.scene.player.x < this.scene.stages[5].centerX - this.scene.player.size) {
                this.scene.player.x += this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.x = this.scene.stages[5].centerX;
            GameUtil.score = 5;
            GameUtil.showHelp = false;
            this.scene.stages[5].startWait();
        }
    }
}
