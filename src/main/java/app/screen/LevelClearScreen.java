/*
 * Overlays the level-clear banner and turns leftover time into score. startClear is guarded by
 * game.finished so it acts only once; it hides the lamp, sliding sprites and countdown, shows the
 * banner and pauses the game. update then drains the countdown into score. reset clears both
 * flags, and release drops the image and game references.
 */
package app.screen;

import app.stage.FrameAnimator;
import app.stage.Updatable;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelClearScreen
  implements Updatable
{
  private GameScreen game;
  private Image clearImage;
  private boolean visible;
  private boolean fading;
  
  public LevelClearScreen(GameScreen game)
  {
    this.game = game;
    game.pointerMeter.reset();
    game.player.resetFired();
    
    this.clearImage = FrameAnimator.loadImage("/res/guoguan");
  }
  
  public void reset()
  {
    this.visible = false;
    this.fading = false;
  }
  
  public void release()
  {
    this.clearImage = null;
    this.game = null;
  }
  
  public void paint(Graphics graphics)
  {
    // visible stays true after the countdown drains because update clears only fading, so the
    // banner remains until reset is called.
    if (this.visible)
    {
      graphics.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
      graphics.drawImage(this.clearImage, DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 30, GameUtil.anchorTopCenter);
    }
  }
  
  public void startClear()
  {
    if (!this.game.finished)
    {
      this.game.lamp.deactivate();
      for (int i = 0; i < this.game.slidingSprites.length; i++)
      {
        this.game.slidingSprites[i].visible = false;
      }
      this.game.countdown.active = false;
      this.visible = true;
      this.fading = true;
      this.game.finished = true;
      // GameOverScreen's constructor sets this flag back to false.
      GameUtil.paused = true;
    }
  }
  
  // Converts the remaining time into score one unit per tick
  public void update()
  {
    if (this.fading) {
      if (this.game.countdown.remainingSeconds > 0)
      {
        this.game.countdown.remainingSeconds -= 1;
        this.game.score += 1;
      }
      else
      {
        // With 30 ticks remaining, 30 updates add 30 points; the next update saves the reached level
        // (GameScreen.recordScore, the automatic save) and starts the next level's banner.
        this.game.recordScore();
        this.game.sequencer.start();
        this.fading = false;
      }
    }
  }
}
