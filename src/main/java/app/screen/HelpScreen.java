/*
 * Shows one of two full-screen help pages, index 0 or 1, each loaded as /res/help plus the index.
 * Codes 8 and 262144 step back and 524288 steps forward, both stopping at the ends. Code 8192
 * moves from page 0 to page 1, and on page 1 it calls ScreenManager.setScreen(null). paint shows
 * nextPageLabel on page 0 and doneLabel on page 1.
 */
package app.screen;

import app.stage.FrameAnimator;
import engineModule.SceneAdapter;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HelpScreen
  extends SceneAdapter
{
  String nextPageLabel = "下一页";
  private Image helpImage;
  private byte page;
  String doneLabel = "完成";
  private boolean fromMenu;
  
  public HelpScreen(boolean fromMenu)
  {
    this.helpImage = FrameAnimator.loadImage("/res/help0");
    this.fromMenu = fromMenu;
  }
  
  public void loadPage()
  {
    // Drops the old reference first, so this field no longer holds the previous page while the
    // next one loads.
    if (this.helpImage != null) {
      this.helpImage = null;
    }
    this.helpImage = FrameAnimator.loadImage("/res/help" + this.page);
  }
  
  public void onCommand(int keyCode)
  {
    switch (keyCode)
    {
    case 8: 
    case 262144: 
      if (this.page > 0) {
        this.page = ((byte)(this.page - 1));
      }
      // loadPage runs even when the page did not change, so stepping back on page 0 reloads help0.
      loadPage();
      break;
    case 524288: 
      if (this.page < 1) {
        this.page = ((byte)(this.page + 1));
      }
      loadPage();
      break;
    case 8192: 
      if (this.page < 1)
      {
        this.page = ((byte)(this.page + 1));
        loadPage();
      }
      else
      {
        if (this.helpImage != null) {
          this.helpImage = null;
        }
        if (this.fromMenu)
        {
          // Only a screen opened with fromMenu true clears GameUtil.fromMenu, and both branches
          // then make the same setScreen(null) call.
          GameUtil.fromMenu = false;
          ScreenManager.setScreen(null);
        }
        else
        {
          ScreenManager.setScreen(null);
        }
      }
      break;
    }
  }
  
  public void paint(Graphics graphics)
  {
    graphics.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    
    graphics.drawImage(this.helpImage, DeviceScreen.width >> 1, 0, GameUtil.anchorTopCenter);
    if (this.page < 1) {
      GameUtil.drawOutlinedText(graphics, this.nextPageLabel, DeviceScreen.width - 2, DeviceScreen.height - 2, GameUtil.anchorBottomRight, 16333439, 16777215);
    } else {
      GameUtil.drawOutlinedText(graphics, this.doneLabel, DeviceScreen.width - 2, DeviceScreen.height - 2, GameUtil.anchorBottomRight, 16333439, 16777215);
    }
  }
}
