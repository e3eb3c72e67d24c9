/*
 * Scene stack rooted at a DialogScreen built with 2. Construction clears DeviceScreen.keyState,
 * and pause closes the music player and then shows a single PauseScreen, which is tracked in
 * currentScreen.
 */
package app.screen;

import app.util.MusicPlayer;
import engineModule.SceneAdapter;
import engineModule.SceneStack;
import engineModule.DeviceScreen;

public class ScreenManager
  extends SceneStack
{
  public SceneAdapter currentScreen;
  
  public ScreenManager()
  {
    super(new DialogScreen((byte)2));
    DeviceScreen.keyState = 0;
  }
  
  public void pause()
  {
    MusicPlayer.closePlayer();
    if (this.currentScreen == null)
    {
      this.currentScreen = new PauseScreen(this);
      setScreen(this.currentScreen);
    }
  }
  
  public void onHide() {}
}
