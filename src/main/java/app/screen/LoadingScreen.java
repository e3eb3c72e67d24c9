/*
 * Draws the loading screen from GameUtil.progress, a percentage that the constructor sets to 0. It
 * draws a tiled background, the bar's two end pieces, the fill image cut to the progress and a
 * three-frame mouse animation. paint sets DeviceScreen.needsRepaint on every run.
 */
package app.screen;

import app.stage.FrameAnimator;
import engineModule.SceneAdapter;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingScreen
  extends SceneAdapter
{
  private Image tileImage;
  private Image loadBarLeft;
  private Image loadBarFill;
  private Image loadBarRight;
  private FrameAnimator animator;
  Image[] mouseFrames;
  
  public LoadingScreen()
  {
    GameUtil.progress = 0;
    
    this.loadBarLeft = FrameAnimator.loadImage("/res/load0");
    this.loadBarFill = FrameAnimator.loadImage("/res/load1");
    this.loadBarRight = FrameAnimator.loadImage("/res/load2");
    
    this.tileImage = FrameAnimator.loadImage("/res/load");
    
    this.mouseFrames = FrameAnimator.loadFrames("/res/mouse/c", 3);
    
    this.animator = new FrameAnimator(this.mouseFrames);
    this.animator.setDuration(110);
  }
  
  public void paint(Graphics graphics)
  {
    graphics.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    // Seven rows by five columns of 50 px tiles cover 250 by 350 px from the top-left corner.
    for (int k = 0; k < 7; k++) {
      for (int j = 0; j < 5; j++) {
        graphics.drawImage(this.tileImage, 50 * j, k * 50, Graphics.TOP | Graphics.LEFT);
      }
    }
    graphics.drawImage(this.loadBarRight, 100, DeviceScreen.height - 40, GameUtil.anchorTopLeft);
    
    graphics.drawImage(this.loadBarLeft, 10, DeviceScreen.height - 70, GameUtil.anchorTopLeft);
    
    // Clip the fill image to the current progress percentage
    graphics.setClip(13, DeviceScreen.height - 67, GameUtil.progress * 144 / 100, 12);
    
    // The multiply comes before the divide, so 33 percent gives 4752 / 100 = 47 px and 100 percent
    // gives the full 144 px.
    graphics.drawImage(this.loadBarFill, 13, DeviceScreen.height - 67, GameUtil.anchorTopLeft);
    // Restores the full clip so the mouse animation is not cut to the bar's width.
    graphics.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    
    this.animator.drawFrame(graphics, 25, DeviceScreen.height - 50, GameUtil.anchorTopLeft);
    
    DeviceScreen.needsRepaint = true;
  }
}
