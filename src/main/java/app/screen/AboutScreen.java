/*
 * Shows a static about page: a background, a title image, a down arrow, a back label and a
 * scrollable text block held by WrappedText. The constructor loads the images and builds a 146 by
 * 135 px text box at (15, 45). Every key goes to the text box first, so scroll codes move it, and
 * code 8192 then calls ScreenManager.setScreen(null).
 */
package app.screen;

import app.stage.FrameAnimator;
import engineModule.SceneAdapter;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AboutScreen
  extends SceneAdapter
{
  private int textWidth;
  private int textHeight;
  private int textX;
  private int textY;
  private String aboutContent;
  private Image background;
  private Image aboutImage;
  private Image arrowDownImage;
  private WrappedText aboutText;
  
  public AboutScreen()
  {
    // Each '$' is a forced line break for WrappedText and is skipped rather than drawn.
    this.aboutContent = "游戏名:天使丽人大战精灵鼠$版本号:1.0$运营商:$样本软件集团$客服电话:$55501234（免费）$客服邮箱:$cs@publisher.example$开发商:$范例工作室";
    this.textX = 15;this.textY = 45;this.textWidth = 146;this.textHeight = 135;this.background = FrameAnimator.loadImage("/res/menu/bg");this.aboutImage = FrameAnimator.loadImage("/res/about");this.arrowDownImage = FrameAnimator.loadImage("/res/arrowDown");this.aboutText = new WrappedText(this.aboutContent, this.textX, this.textY, this.textWidth, this.textHeight);
  }
  
  public void onCommand(int keyCode)
  {
    this.aboutText.handleKey(keyCode);
    switch (keyCode)
    {
    case 8192: 
      ScreenManager.setScreen(null);
      break;
    }
  }
  
  String backLabel = "返回";
  
  public void paint(Graphics graphics)
  {
    graphics.drawImage(this.background, DeviceScreen.width >> 1, 0, GameUtil.anchorTopCenter);
    graphics.drawImage(this.aboutImage, DeviceScreen.width >> 1, 15, GameUtil.anchorTopCenter);
    graphics.drawImage(this.arrowDownImage, DeviceScreen.width >> 1, DeviceScreen.height - 15, GameUtil.anchorCenter);
    
    GameUtil.drawOutlinedText(graphics, this.backLabel, DeviceScreen.width - 10, DeviceScreen.height - 10, GameUtil.anchorBottomRight, 16333439, 16777215);
    
    // WrappedText.draw calls drawChar without setting a colour, so the text is drawn in the colour
    // set here.
    graphics.setColor(14425689);
    this.aboutText.draw(graphics);
  }
}
