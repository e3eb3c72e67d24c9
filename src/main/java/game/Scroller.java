package game;

import app.screen.TitleScreen;
import javax.microedition.lcdui.Image;

/**
 * The back entry of the story menu. It closes the ring of entries between the tutorial entry and
 * the free entry; fire goes back to the title.
 */
public class Scroller extends MenuItem implements StoryElement {

    public Scroller(Image top, Image bottom, StoryScreen menu, int originX, int originY) {
        super(top, bottom, menu, originX, originY, false);
    }

    public void handleKey(int keyCode) {
        switch (keyCode) {
            case 2:
            case 32:
            case 65536:
            case 524288:
                menu.currentElement = menu.newPlayerElement;
                menu.controller.onShow();
                deselect();
                menu.currentElement.init();
                break;
            case 8:
            case 128:
            case 131072:
            case 262144:
                menu.currentElement = menu.freedomElement;
                deselect();
                menu.currentElement.init();
                break;
            case 16:
            case 4096:
            case 32768:
                MenuScreen2.popOverlays();
                MenuScreen2.showScreen(new TitleScreen());
                break;
        }
    }

    public void scroll() {
        // Like the other left-hand entries: scrollX moves toward 0 and snaps there.
        if (menu.scrollX <= 0 - menu.scrollSpeed) {
            menu.scrollX += menu.scrollSpeed;
        } else {
            menu.scrollX = 0;
        }
    }
}
