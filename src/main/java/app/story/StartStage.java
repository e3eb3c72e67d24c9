/*
 * The start node, held at stages[0]. It is built solved, loads no image and uses a fixed center of
 * (148, 128) rather than one taken from an image. The select keys open a StoryScreen2 built with
 * 8. Right walks to stages[1], or switches the controller to state 2 if stages[1] is unsolved.
 * Down walks to stages[3] when it is solved. Up and left keys do nothing.
 */
package app.story;

import game.GameUtil;
import game.MenuScreen2;
import game.StoryScreen2;

public class StartStage extends StoryItem {
    public StartStage(StoryScene storyScene) {
        super(98, 91, storyScene);
        // Because this node is solved from construction, Stage0's left key and Stage2's up key
        // allow walking back here.
        this.solved = true;
        this.centerX = 148;
        this.centerY = 128;
    }

    public void onKey(int i) {
        if (GameUtil.showHelp) {
            return;
        }
        switch (i) {
            case 16: // enter this stage
            case 4096:
            case 32768:
                GameUtil.overlayOpen = true;
                MenuScreen2.setScreen(new StoryScreen2(8));
                return;
            case 32: // right
            case 524288:
                if (this.scene.stages[1].solved) {
                    this.phase = 4;
                    GameUtil.showHelp = true;
                    reset();
                    return;
                }
                this.scene.controller.setState(2);
                reset();
                return;
            case 128: // down
            case 131072:
                if (this.scene.stages[3].solved) {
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
            // The walk moves down by player.size per call and snaps to stages[3]'s center once
            // within one step. Arrival makes index 3 the current node.
            if (this.scene.player.y < this.scene.stages[3].centerY - this.scene.player.size) {
                this.scene.player.y += this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.y = this.scene.stages[3].centerY;
            GameUtil.score = 3;
            GameUtil.showHelp = false;
            this.scene.stages[3].startWait();
        } else if (this.phase == 4) {
            // The walk moves right the same way toward stages[1] and, on arrival, hands control to
            // index 1.
            if (this.scene.player.x < this.scene.stages[1].centerX - this.scene.player.size) {
                this.scene.player.x += this.scene.player.size;
                return;
            }
            this.phase = 0;
            this.scene.player.x = this.scene.stages[1].centerX;
            GameUtil.score = 1;
            GameUtil.showHelp = false;
            this.scene.stages[1].startWait();
        }
    }
}
