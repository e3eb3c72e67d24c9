/*
 * One entry of StoryScreen's menu that routes keys while it is current. One key group shows the
 * overlay, starts every bubble and switches to the freedom entry; another switches to the score
 * entry. The accept keys reset the stage and start a StoryScene. scroll slides the shared
 * background left until it reaches a fixed stop.
 */
package game;

import app.story.StoryScene;
import javax.microedition.lcdui.Image;

public class StoryBranchButton extends MenuItem implements StoryElement {
    public StoryBranchButton(Image frameImage,Image panelIcon, StoryScreen storyScreen, int x, int y) {
        super(frameImage, panelIcon , storyScreen, x, y, true);
    }

    public void handleKey(int keyCode) {
        switch(keyCode) {
            case 2:
            case 32:
            case 65536:
            case 524288:
                this.menu.overlay.show();

                for(int i = 0; i < this.menu.branchButtons.length; ++i) {
                    this.menu.branchButtons[i].start();
                }

                this.menu.currentElement = this.menu.freedomElement;
                // deselect runs on this entry after currentElement has changed, then init runs on
                // the new one.
                deselect();
                this.menu.currentElement.init();
                break;
            case 8:
            case 128:
            case 131072:
            case 262144:
                menu.overlay.show();
                menu.currentElement = menu.scoreElement;
                deselect();
                menu.currentElement.init();
                break;

            case 16:
            case 4096:
            case 32768:
                GameUtil.stage = 0;
                GameUtil.musicOn = true;
                 MenuScreen2.popOverlays();
                 MenuScreen2.showScreen(new StoryScene());
                break;
            default:
        }
    }

    public void scroll() {
        // Steps scrollX left by scrollSpeed and stops at -20. Example: from 0 at speed 3 it goes
        // 0, -3, and so on to -18, then -20, and stays there.
        if(this.menu.scrollX >= -20 + this.menu.scrollSpeed) {
            this.menu.scrollX -= this.menu.scrollSpeed;
        } else {
            this.menu.scrollX = -20;
        }
    }
}
