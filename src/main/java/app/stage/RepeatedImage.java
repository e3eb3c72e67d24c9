/*
 * Draws a horizontal row of one repeated tile. It stays hidden until show supplies the first
 * tile's left edge, the y and the tile count.
 */
package app.stage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.screen.GameUtil;
import engineModule.DeviceScreen;

public class RepeatedImage {
  private Image tile;
  private int tileCount;
  private int tileWidth;
  private boolean visible;
  public int offsetX = 0;
  public int offsetY = 130;

  public RepeatedImage(Image image) {
    tile = image;
    tileWidth = tile.getWidth();
    // The default count covers whole tiles only: a 240 px screen with 50 px tiles gives 4 tiles
    // and leaves 40 px blank. The image must have a non-zero width.
    tileCount = DeviceScreen.width / tileWidth;
  }

  public void hide() {
    visible = false;
  }

  public void paint(Graphics g) {
    if (visible) {
      g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
      for (int i = 0; i < tileCount; i++) {
        g.drawImage(
            tile, offsetX + (i * tileWidth), offsetY,
            GameUtil.anchorTopLeft);
      }
      return;
    }
  }

  public void show(int centerX, int y, int count) {
    offsetX = centerX;
    offsetY = y;
    tileCount = count;
    visible = true;
  }
}
