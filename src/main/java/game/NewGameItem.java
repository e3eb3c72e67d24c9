/*
 * New-game entry on the story menu. `scroll` moves the shared `scrollX` toward 0 by `scrollSpeed`
 * and snaps to 0, so from -20 at speed 8 it goes -12, -4, then 0. `handleKey` hands focus to the
 * score or back element, or starts a game at stage 1.
 */
package game;

import javax.microedition.lcdui.Image;

public class NewGameItem extends MenuItem implements StoryElement {
 public NewGameItem(Image top, Image bottom, StoryScreen menu, int originX, int originY) {
   super(top, bottom, menu, originX, originY, false);
 }

 public void scroll() {
   if (menu.scrollX <= 0 - menu.scrollSpeed) menu.scrollX += menu.scrollSpeed;
   else      menu.scrollX = 0;
   menu.controller.redraw = true;
 }
  
 public void handleKey(int keyCode) {
  
   switch (keyCode) {
      case 2:
      case 32:
      case 65536:
      case 524288:
        menu.controller.update();
        // `currentElement` must be reassigned before `deselect` and `init`; otherwise `init` would
        // run on this item rather than the newly focused one.
        menu.currentElement = menu.scoreElement;
        deselect();
        menu.currentElement.init();
        break;
      case 8:
      case 128:
      case 131072:
      case 262144:
        menu.controller.update();
        menu.currentElement = menu.backElement;
        deselect();
        menu.currentElement.init();
        break;
      case 16:
      case 4096:
      case 32768:
        GameUtil.stage = 1;
        GameUtil.musicOn = true;
        MenuScreen2.popOverlays();
        // Overlays are popped before the game screen is shown.
        MenuScreen2.showScreen(new GameScreen());
        break;
   }
 }
}
