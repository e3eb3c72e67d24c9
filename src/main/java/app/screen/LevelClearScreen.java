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
    game.board.setup();
    game.input.reset();
    
    this.clearImage = FrameAnimator.loadImage("/res/guoguan");
  }
  
  public void reset()
  {
    this.visible = false;
    this.fading = false;
  }
  
  /**
   * Drops both references. After this, paint and startClear must not be called.
   */
  public void release()
  {
    this.clearImage = null;
    this.game = null;
  }
  
  public void paint(Graphics graphics)
  {
    if (this.visible)
    {
      graphics.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
      graphics.drawImage(this.clearImage, DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 30, GameUtil.anchorTopCenter);
    }
  }
  
  public void startClear()
  {
    // The game's cleared flag limits this to one run per level.
    if (!this.game.cleared)
    {
      this.game.grid.clearBoard();
      for (int i = 0; i < this.game.pieces.length; i++)
      {
        this.game.pieces[i].enabled = false;
      }
      this.game.timer.running = false;
      this.visible = true;
      this.fading = true;
      this.game.cleared = true;
      // Sets the global pause flag while remaining time is converted.
      GameUtil.paused = true;
    }
  }
  
  // Converts the remaining time into score one unit per tick
  public void update()
  {
    if (this.fading) {
      if (this.game.timer.remaining > 0)
      {
        this.game.timer.remaining -= 1;
        this.game.score += 1;
      }
      else
      {
        // With 30 ticks remaining, 30 updates add 30 points, and the next update stops the music.
        this.game.music.stop();
        this.fading = false;
      }
    }
  }
}
