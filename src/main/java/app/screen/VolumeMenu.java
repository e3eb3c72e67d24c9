/*
 * Settings screen with two rows: row 0 sets music volume in levels 0 to 6, and row 1 sets
 * GameUtil.mouseSpeed to 4 or 6. Codes 2 and 65536 select row 0 and 128 and 131072 select row 1.
 * Codes 8 and 262144 lower the value and 32 and 524288 raise it. Code 8192 calls
 * ScreenManager.setScreen(null) and then System.gc. paint shows the background, the music icon,
 * arrows on the selected row, six volume bars and the back label.
 */
package app.screen;

import app.stage.FrameAnimator;
import app.util.MusicPlayer;
import engineModule.SceneAdapter;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class VolumeMenu
  extends SceneAdapter
{
  private Image background;
  private Image musicIcon;
  private Image[] volumeOnIcons;
  private Image[] volumeOffIcons;
  private Image arrowLeft;
  private Image arrowRight;
  private int firstOptionX = 80;
  private int secondOptionX = 65;
  private int thirdOptionX = 111;
  private int[] rowYs = new int[] { 90, 192 };
  private int titleY = 30;
  private int arrowLeftX = 20;
  
  private int arrowRightX = 143;
  private int upperOptionY = 90;
  private int lowerOptionY = 91;
  
  private int volumeStartX = 51;
  private int volumeY = 125;
  private int leftOptionX = 78;
  private int rightOptionX = 205;
  
  private int menuY = 56;
  private int centerOptionX = 203;
  
  private int volumeLevel;
  String backLabel = "返回";
  
  private int textX;
  
  private int textY;
  
  private byte selectedIndex;
  
  public VolumeMenu()
  {
    // The back label is anchored at its bottom-right, 15 px in from both edges.
    this.textX = (DeviceScreen.width - 15);
    this.textY = (DeviceScreen.height - 15);
    
    this.background = FrameAnimator.loadImage("/res/menu/bg");
    initSubmenuIcons();
  }
  
  /**
   * Uses a background the caller has already loaded instead of loading /res/menu/bg.
   */
  public VolumeMenu(Image background)
  {
    this.textX = (DeviceScreen.width - 15);
    this.textY = (DeviceScreen.height - 15);
    
    this.background = background;
    initSubmenuIcons();
  }
  
  private void initSubmenuIcons()
  {
    this.musicIcon = FrameAnimator.loadImage("/res/volumn/yinyue");
    
    this.arrowLeft = FrameAnimator.loadImage("/res/arrow0");
    this.arrowRight = FrameAnimator.loadImage("/res/arrow1");
    
    this.volumeOnIcons = FrameAnimator.loadFrames("/res/volumn/v", 6);
    this.volumeOffIcons = FrameAnimator.loadFrames("/res/volumn/vc", 6);
    
    // Volume maps to levels in steps of 16 by integer division: 100 gives level 6, and setVolume(6
    // * 16) then stores 96.
    this.volumeLevel = (MusicPlayer.getVolume() / 16);
    // Speed 5 puts the menu at y 56 and speed 6 at y 122. Any other speed keeps the default of 56.
    if (GameUtil.mouseSpeed == 5) {
      this.menuY = 56;
    } else if (GameUtil.mouseSpeed == 6) {
      this.menuY = 122;
    }
  }
  
  public void onCommand(int keyCode)
  {
    switch (keyCode)
    {
    case 2: 
    case 65536: 
      this.selectedIndex = 0;
      break;
    case 128: 
    case 131072: 
      this.selectedIndex = 1;
      break;
    case 8: 
    case 262144: 
      if (this.selectedIndex == 0)
      {
        if (this.volumeLevel > 0)
        {
          this.volumeLevel -= 1;
          MusicPlayer.setVolume(this.volumeLevel * 16);
        }
        else
        {
          // At level 0 a further lower pauses the music. Going from 1 to 0 only sets volume 0.
          MusicPlayer.pause();
        }
      }
      else if (this.selectedIndex == 1)
      {
        this.menuY = 56;
        // On row 1, left selects speed 4 with y 56 and right selects speed 6 with y 122.
        GameUtil.mouseSpeed = 4;
      }
      break;
    case 8192: 
      ScreenManager.setScreen(null);
      System.gc();
      break;
    
    case 32: 
    case 524288: 
      if (this.selectedIndex == 0)
      {
        // resume runs before the level check on every raise, so raising from level 0 restarts
        // paused music. It also runs at level 6, where the level no longer changes.
        MusicPlayer.resume();
        if (this.volumeLevel < 6)
        {
          this.volumeLevel += 1;
          MusicPlayer.setVolume(this.volumeLevel * 16);
        }
      }
      else if (this.selectedIndex == 1)
      {
        this.menuY = 122;
        GameUtil.mouseSpeed = 6;
      }
      break;
    }
  }
  
  public void paint(Graphics graphics)
  {
    graphics.drawImage(this.background, DeviceScreen.width >> 1, 0, GameUtil.anchorTopCenter);
    graphics.drawImage(this.musicIcon, DeviceScreen.width >> 1, this.titleY, GameUtil.anchorTopCenter);
    
    // rowYs is indexed by selectedIndex, which onCommand only ever sets to 0 or 1.
    graphics.drawImage(this.arrowLeft, this.arrowLeftX, this.rowYs[this.selectedIndex], GameUtil.anchorTopLeft);
    graphics.drawImage(this.arrowRight, this.arrowRightX, this.rowYs[this.selectedIndex], GameUtil.anchorTopLeft);
    
    // Unlit bars from the top down to the current level, then lit bars below it
    for (int i = 5; i > this.volumeLevel - 1; i--) {
      // At level 2, unlit bars 5 down to 2 are drawn, then lit bars 0 and 1. Bar i sits at x 51 +
      // 13i, so the bars run from 51 to 116.
      graphics.drawImage(this.volumeOffIcons[i], this.volumeStartX + i * 13, this.volumeY, GameUtil.anchorBottomLeft);
    }
    for (int i = 0; i < this.volumeLevel; i++) {
      graphics.drawImage(this.volumeOnIcons[i], this.volumeStartX + i * 13, this.volumeY, GameUtil.anchorBottomLeft);
    }
    GameUtil.drawOutlinedText(graphics, this.backLabel, this.textX, this.textY, GameUtil.anchorBottomRight, 16333439, 16774646);
  }
}
