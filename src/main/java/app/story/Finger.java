/*
 * Draws a marker image, loaded once from /res/story/finger, at its public x,y minus the camera
 * offset; its public size starts at 12.
 */
package app.story;

import game.GameUtil;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Finger
{
  public int x;
  public int y;
  public int size = 12;
  private Image fingerImage;

  public Finger() {
    this.fingerImage = AnimatedSprite2.loadImage("/res/story/finger");
  }

  public void paint(Graphics g, int cameraX, int cameraY) {
    g.drawImage(this.fingerImage, this.x - cameraX, this.y - cameraY, GameUtil.anchorTopLeft);
  }
}
