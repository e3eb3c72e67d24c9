/*
 * A menu entry that turns key masks into screen changes and slides the shared StoryScreen scroll
 * offset back to 0.
 */
package game;

import javax.microedition.lcdui.Image;

public class MenuScreen extends MenuItem implements StoryElement {

    public MenuScreen(Image top, Image bottom, StoryScreen menu, int originX, int originY) {
        super(top, bottom, menu, originX, originY, false);
    }

    public void handleKey(int keyMask) {
        switch (keyMask) {
            // Each of these branches deselects this entry and assigns currentElement before
            // calling init on it.
            case 2, 32, 65536, 524288 -> {
                this.menu.overlay.hide();
                this.menu.currentElement = this.menu.storyElement;
                this.deselect();
                this.menu.currentElement.init();
            }
            case 8, 128, 131072, 262144 -> {
                this.menu.currentElement = this.menu.newPlayerElement;
                this.menu.controller.onShow();
                this.deselect();
                this.menu.currentElement.init();
            }
            // Leaves the story screen for a new ScoreScreen.
            case 16, 4096, 32768 -> MenuScreen2.setScreen(new ScoreScreen());
            default -> {
            }
        }
    }

    public void scroll() {
        // Steps scrollX toward 0 and snaps to 0 when within one step: -5 with speed 3 becomes -2,
        // then 0.
        if (this.menu.scrollX <= 0 - this.menu.scrollSpeed) {
            this.menu.scrollX += this.menu.scrollSpeed;
        } else {
            this.menu.scrollX = 0;
        }
    }
}
