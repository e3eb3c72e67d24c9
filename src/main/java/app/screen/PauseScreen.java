/*
 * Pause overlay created by ScreenManager.pause. It sets GameUtil.pauseShown and paints a black
 * screen with a centred panel, a button and three labels. Every event except key commands is
 * ignored. Any key code in the list replays the current music track, clears the owner's
 * currentScreen and calls ScreenManager.setScreen(null).
 */
package app.screen;

import app.stage.FrameAnimator;
import app.util.MusicPlayer;
import engineModule.SceneAdapter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import engineModule.DeviceScreen;

public class PauseScreen
  extends SceneAdapter
{
  private Image background;
  private Image buttonImage;
  private String[] labels = { "游戏暂停", "按任意键继续", "确认" };
  private ScreenManager owner;
  
  public PauseScreen(ScreenManager owner)
  {
    this.background = FrameAnimator.loadImage("/res/menu/bg3");
    this.buttonImage = FrameAnimator.loadImage("/res/menu/m_Button2");
    GameUtil.pauseShown = true;
    this.owner = owner;
  }
  
  public void onResume() {}
  
  public void onCommand(int keyCode)
  {
    switch (keyCode)
    {
    // The list holds each power of two from 1 to 524288 except 16384, so code 16384 does nothing
    // here.
    case 1: 
    case 2: 
    case 4: 
    case 8: 
    case 16: 
    case 32: 
    case 64: 
    case 128: 
    case 256: 
    case 512: 
    case 1024: 
    case 2048: 
    case 4096: 
    case 8192: 
    case 32768: 
    case 65536: 
    case 131072: 
    case 262144: 
    case 524288: 
      // ScreenManager.pause closed the player, so the track named by getCurrentName is played
      // again.
      MusicPlayer.play(MusicPlayer.getCurrentName(), -1);
      // ScreenManager.pause builds a PauseScreen only while currentScreen is null, so without this
      // reset later pauses would show nothing.
      this.owner.currentScreen = null;
      ScreenManager.setScreen(null);
      break;
    }
  }
  
  public void onKeyReleased(int keyCode) {}
  
  public void paint(Graphics graphics)
  {
    graphics.setColor(0);
    graphics.fillRect(0, 0, DeviceScreen.width, DeviceScreen.height);
    graphics.drawImage(this.background, DeviceScreen.width >> 1, DeviceScreen.height >> 1, GameUtil.anchorCenter);
    graphics.drawImage(this.buttonImage, DeviceScreen.width >> 1, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
    
    GameUtil.drawOutlinedText(graphics, this.labels[2], DeviceScreen.width >> 1, (DeviceScreen.height >> 1) + 19, GameUtil.anchorTopCenter, 14425689, 16774646);
    GameUtil.drawOutlinedText(graphics, this.labels[0], DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 25, GameUtil.anchorTopCenter, 14425689, 16774646);
    GameUtil.drawOutlinedText(graphics, this.labels[1], DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 5, GameUtil.anchorTopCenter, 14425689, 16774646);
  }
  
  public void onPointerPressed(int x, int y) {}
  
  public void onPointerReleased(int x, int y) {}
  
  public void onPointerDragged(int x, int y) {}
  
  public void onTick() {}
  
  public void onPause() {}
}
