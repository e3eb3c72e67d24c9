/*
 * A map node held at stages[2]. Left walks to stages[1] and down walks to stages[5] when those are
 * solved. The select keys open a StoryScreen2 built with 10. Right has no walk and always switches
 * the controller to state 2. During a walk, update moves the player by player.size per call, and
 * on arrival it makes the target the current node through GameUtil.score.
 */
package app.story;

import game.GameUtil;
import game.MenuScreen2;
import game.StoryScreen2;
import game.sprite.AnimatedSprite2;

public class Stage1 extends StoryItem {
    public Stage1(StoryScene storyScene) {
        super(302, 91, storyScene);
        image = AnimatedSprite2.loadImage("/res/story/r1");
        centerX = 302 + (image.getWidth() >> 1);
        centerY = 85 + (image.getHeight() >> 1) + 6;
        // Each numbered node uses its own number as the threshold, so this node is solved once
        // GameUtil.selectedChar exceeds 1.
        if (GameUtil.selectedChar > 1) {
            this.solved = true;
        }
    }

    public void onKey(int i) {
        // showHelp stays set for the whole walk, so no second walk can start before the first
        // ends.
        if (GameUtil.showHelp) {
            return;
        }
        switch (i) {
            case 8: // left
            case 262144:
                if (this.scene.stages[1].solved) {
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
                MenuScreen2.setScreen(new StoryScreen2(10));
                return;
            case 32: // right
            case 524288:
                this.scene.controller.setState(2);
                reset();
                return;
            case 128: // down
            case 131072:
                if (this.scene.stages[5].solved) {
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
            // Stepping stops once less than one step remains, and the snap below lands exactly on
            // the target center.
            if (this.scene.player.y < this.scene.stages[5].centerY - this.scene.player.size) {
                this.scene.player.y += this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.y = this.scene.stages[5].centerY;
            GameUtil.score = 5;
            GameUtil.showHelp = false;
            this.scene.stages[5].startWait();
        } else if (this.phase == 3) {
            if (this.scene.player.x > this.scene.stages[1].centerX + this.scene.player.size) {
                this.scene.player.x -= this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.x = this.scene.stages[1].centerX;
            // Writing 1 hands keys and updates to stages[1], the node just reached, and startWait
            // is then called on that node.
            GameUtil.score = 1;
            GameUtil.showHelp = false;
            this.scene.stages[1].startWait();
        }
    }
}
