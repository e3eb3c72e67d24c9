/*
 * A map node held at stages[1] of StoryScene. While it is the current node, direction keys start a
 * walk to a solved neighbour, and the select keys open a StoryScreen2 built with 9. onKey starts a
 * walk by setting phase and showHelp, which blocks further input. update then steps the shared
 * player by player.size per call. On arrival it snaps to the target, writes the target's index to
 * GameUtil.score, clears showHelp and starts the target's wait, which hands control to that node.
 * Right toward an unsolved stages[2] switches the controller to state 2 instead.
 */
package app.story;

import game.GameUtil;
import game.MenuScreen2;
import game.StoryScreen2;
import game.sprite.AnimatedSprite2;

public class Stage0 extends StoryItem {
    public Stage0(StoryScene storyScene) {
        super(202, 91, storyScene);
        image = AnimatedSprite2.loadImage("/res/story/r0");
        centerX = 202 + (image.getWidth() >> 1);
        centerY = 85 + (image.getHeight() >> 1) + 6;
        // The node counts as solved once GameUtil.selectedChar passes 0. StartStage's right key
        // and Stage1's left key check this flag before walking here.
        if (GameUtil.selectedChar > 0) {
            this.solved = true;
        }
    }

    public void onKey(int i) {
        if (GameUtil.showHelp) {
            return;
        }
        switch (i) {
            case 8: // left
            case 262144:
                // stages[0] is the start node, which is constructed with solved set, so left can
                // walk back to it.
                if (this.scene.stages[0].solved) {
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
                MenuScreen2.setScreen(new StoryScreen2(9));
                return;
            case 32: // right
            case 524288:
                if (this.scene.stages[2].solved) {
                    this.phase = 4;
                    GameUtil.showHelp = true;
                    reset();
                    return;
                }
                // No walk is possible here, so the controller is put in state 2. StoryScene passes
                // keys to nodes only while controller.state is 0.
                this.scene.controller.setState(2);
                reset();
                return;
            case 128: // down
            case 131072:
                if (this.scene.stages[4].solved) {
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
        if (this.phase == 2) {
            // The player steps down until less than one step remains, then snaps, so it never
            // overshoots. With size 8, y 100 and target 120, it goes to 108, then 116, then 120.
            if (this.scene.player.y < this.scene.stages[4].centerY - this.scene.player.size) {
                this.scene.player.y += this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.y = this.scene.stages[4].centerY;
            // StoryScene sends later updates and keys to stages[GameUtil.score], so writing 4
            // makes stages[4] the current node. Clearing showHelp lets keys through again.
            GameUtil.score = 4;
            GameUtil.showHelp = false;
            this.scene.stages[4].startWait();
        } else if (this.phase == 3) {
            if (this.scene.player.x > this.scene.stages[0].centerX + this.scene.player.size) {
                this.scene.player.x -= this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.x = this.scene.stages[0].centerX;
            GameUtil.score = 0;
            GameUtil.showHelp = false;
            this.scene.stages[0].startWait();
        } else if (this.phase == 4) {
            if (this.scene.player.x < this.scene.stages[2].centerX - this.scene.player.size) {
                this.scene.player.x += this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.x = this.scene.stages[2].centerX;
            GameUtil.score = 2;
            GameUtil.showHelp = false;
            this.scene.stages[2].startWait();
        }
    }
}
