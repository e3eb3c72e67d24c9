/*
 * Base for an entry on `StoryScreen` that draws a top image and a bottom image 20 px lower, both
 * shifted by the owning menu's `scrollX`, so all entries move together. `offset` slides in steps
 * of 8 between `homeOffset` (`originY`) and `slideLimit` (`originY + 73`): `onShow` moves it
 * toward the limit, and `dispose` moves it back. `init` jumps to the limit and selects the entry,
 * and `deselect` resets it to home and hides it. `paint` draws at `originY` and does not use
 * `offset`.
 */
package game;

import engineModule.DeviceScreen;
import game.sprite.AnimatedSprite2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuItem {

   Image topImage, bottomImage;
   StoryScreen menu;
   private boolean shaded;
   int originX, originY, offset, homeOffset, slideLimit, slideStep = 8;
   public boolean visible;
   boolean selected;
   
  public MenuItem(Image top, Image bottom, StoryScreen menu, int originX, int originY, boolean reflect) {
    this.topImage = top;
    this.bottomImage = bottom;
    this.menu = menu;
    this.originX = originX;
    this.originY = originY;
    homeOffset = originY;
    slideLimit = originY + 73;
    // `shaded` comes from `reflect` and makes `paint` draw the top image mirrored.
    this.shaded = reflect;
  }

  public void onShow() {
    // With `originY` 100 the limit is 173, so an offset of 160 becomes 168. At 168, 168 > 165, so
    // it snaps to 173 and the item is hidden.
    if (offset <= slideLimit - slideStep) offset += slideStep;
   else {
      offset = slideLimit;
      visible = false;
   }
  }
  
  public void release() {
    topImage = null;
    bottomImage = null;
    menu = null; 
  }
  
  public  void deselect() {
 
    offset = homeOffset;
    selected = false;
    visible = false;
  }
  
  public void init() {
    offset = slideLimit;
    selected = true;
    visible = true;
  }
  
  public void paint(Graphics g) {
    if (visible) {
      g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
      if (shaded) AnimatedSprite2.drawSpriteMirrored(g, topImage, menu.scrollX + originX, originY, GameUtil.anchorTopCenter);
      else        g.drawImage(topImage, menu.scrollX + originX, originY, GameUtil.anchorTopCenter);
      g.drawImage(bottomImage, menu.scrollX + originX, originY + 20, GameUtil.anchorTopCenter);
      g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    }
  }
  
  public  void dispose() {
    // Moves back by 8 until within one step of home, then snaps there; it never goes below
    // `homeOffset`.
    if (offset >= homeOffset + slideStep) offset -= slideStep;
    else offset = homeOffset;
  }
}
