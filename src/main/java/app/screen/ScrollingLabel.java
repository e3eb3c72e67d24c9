/*
 * Moves a fixed label, anchored at its top-right, 2 px left on each update, starting from the
 * screen width. Once x drops below 0 it jumps to width + 50; at width 176 that happens on update
 * 89, giving 226.
 */
package app.screen;

import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;

public class ScrollingLabel
{
  private String text;
  private int scrollX;
  private int scrollY;
  
  public ScrollingLabel()
  {
    this.scrollX = DeviceScreen.width;
    this.scrollY = 25;
    this.text = "测试版本";
  }
  
  public void draw(Graphics graphics)
  {
    graphics.setColor(16711680);
    graphics.drawString(this.text, this.scrollX, this.scrollY, GameUtil.anchorTopRight);
  }
  
  public void update()
  {
    this.scrollX -= 2;
    if (this.scrollX < 0) {
      this.scrollX = (DeviceScreen.width + 50);
    }
  }
}
