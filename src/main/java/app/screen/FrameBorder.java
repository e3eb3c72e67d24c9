package app.screen;

import app.stage.FrameAnimator;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FrameBorder
{
  private Image frameImage;
  private Image cageImage;
  
  public FrameBorder()
  {
    this.frameImage = FrameAnimator.loadImage("/res/frame");
    this.cageImage = FrameAnimator.loadImage("/res/cage");
  }
  
  public void draw(Graphics graphics)
  {
    // The frame sits at the bottom edge and the cage 2 px above it. Both use x 0 and
    // GameUtil.anchorBottomLeft as the anchor.
    graphics.drawImage(this.frameImage, 0, DeviceScreen.height, GameUtil.anchorBottomLeft);
    graphics.drawImage(this.cageImage, 0, DeviceScreen.height - 2, GameUtil.anchorBottomLeft);
  }
}
