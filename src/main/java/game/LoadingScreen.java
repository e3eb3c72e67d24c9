/*
 * Loading screen that tiles a background, draws a frame with a progress bar and an animated mouse,
 * and asks for another repaint on every `paint`. The bar shows `GameUtil.level * 144 / 100` pixels
 * of the progress image, so level 50 reveals 72 px and level 100 reveals the full 144 px. The
 * constructor sets the level to 0 so the bar starts empty.
 */
package game;

import engineModule.DeviceScreen;
import engineModule.Screen;
import game.sprite.AnimatedSprite2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingScreen extends Screen {
  private Image tileImage;

  private Image startFrame;

  private Image progressImage;

  private Image bottomFrame;

  private AnimatedSprite2 mouseAnimation;
  
  Image[] mouseFrames;

  public LoadingScreen() {
 
    GameUtil.level = 0;
    startFrame = AnimatedSprite2.loadImage("/res/load0");
    progressImage = AnimatedSprite2.loadImage("/res/load1");
    bottomFrame = AnimatedSprite2.loadImage("/res/load2");
    tileImage = AnimatedSprite2.loadImage("/res/load");
    mouseFrames = AnimatedSprite2.loadFrames("/res/mouse/c", 3);
    mouseAnimation = new AnimatedSprite2(mouseFrames);
    // Three mouse frames cycle with a 110 ms delay.
    mouseAnimation.setFrameDelay(110);
  }
 
  public void paint(Graphics g) {
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    // Seven rows of five 50 px tiles cover a 250 by 350 area; anchor 20 is TOP|LEFT.
    for (byte i = 0; i < 7; i++) {
      for (byte j = 0; j < 5; j++) {
        g.drawImage(tileImage, 50 * j, 50 * i, 20);
      }
    }
    g.drawImage(bottomFrame, 100, DeviceScreen.height - 40, GameUtil.anchorTopLeft);
    g.drawImage(startFrame, 60, DeviceScreen.height - 70, GameUtil.anchorTopLeft);
    g.setClip(63, DeviceScreen.height - 67, GameUtil.level * 144/ 100, 12);
    g.drawImage(progressImage, 63, DeviceScreen.height - 67, GameUtil.anchorTopLeft);
    // Restores the full-screen clip so the mouse is not cut by the progress-bar clip.
    g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    mouseAnimation.draw(g, 15, DeviceScreen.height - 70, 20);
    // Set on every paint so the screen keeps redrawing while loading.
    DeviceScreen.needsRepaint = true;
  }
}
