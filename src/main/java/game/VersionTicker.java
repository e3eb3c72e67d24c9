/*
 * Draws a fixed label in red, anchored at its top-right corner on `tickerX`. Each `scroll` moves
 * it 2 px left; once `tickerX` drops below 0 it resets to 50 px past the right screen edge, so the
 * label slides in again from off-screen.
 */
package game;

import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;

public class VersionTicker {
  private String versionText;

  private int tickerX;

  private int tickerY;

  public VersionTicker() {
    tickerX = DeviceScreen.width;
    tickerY = 25;
    versionText = "测试版本";
  }

  public void render(Graphics g) {
    g.setColor(0xFF0000);
    g.drawString(versionText, tickerX, tickerY, GameUtil.anchorTopRight);
  }

  public void scroll() {
    tickerX -= 2;
    if (tickerX < 0)
      tickerX = DeviceScreen.width + 50;
  }
}
