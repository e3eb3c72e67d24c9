/*
 * Story-mode entry on the story menu, drawn mirrored. `scroll` moves the shared `scrollX` toward
 * -20 and snaps there, so from 0 at speed 8 it goes -8, -16, then -20; each call also activates
 * every branch button. `handleKey` hands focus to the back element or, after hiding the overlay,
 * to the story element. A confirm key starts a game at stage 2.
 */
package game;

import javax.microedition.lcdui.Image;

public class StoryModeItem extends MenuItem implements StoryElement {

  public StoryModeItem(Image top, Image bottom, StoryScreen menu, int originX, int originY) {
    super(top, bottom, menu, originX, originY, true);
  }

  public void scroll() {
    if (menu.scrollX >= -20 + menu.scrollSpeed)
      menu.scrollX -= menu.scrollSpeed;
    else
      menu.scrollX = -20;
    for(int i = 0; i<menu.branchButtons.length; i++) {
      menu.branchButtons[i].active = true;
    }
  }

  public void handleKey(int keyCode) {
    switch (keyCode) {
      case 2:
      case 32:
      case 65536:
      case 524288:
        // `currentElement` is set before `deselect` and `init`, so `init` reaches the new element;
        // unlike `NewGameItem`, this does not call `controller.update` first.
        menu.currentElement = menu.backElement;
        deselect();
        menu.currentElement.init();
        break;
      case 8:
      case 128:
      case 131072:
      case 262144:
        menu.overlay.hide();
        menu.currentElement = menu.storyElement;
        deselect();
        menu.currentElement.init();
        break;
      case 16:
      case 4096:
      case 32768:
        GameUtil.stage = 2;
        GameUtil.musicOn = true;
        MenuScreen2.popOverlays();
        MenuScreen2.showScreen(new GameScreen());
        break;
    }
  }
}
