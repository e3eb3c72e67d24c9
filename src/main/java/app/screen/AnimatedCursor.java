/*
 * Draws four corner images, 0 to 3, at the top-left, top-right, bottom-left and bottom-right of a
 * rectangle, and update, called once per tick, makes them pulse.
 */
package app.screen;

import app.stage.FrameAnimator;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedCursor
{
  private Image[] cornerImages;
  private int x1;
  private int y1;
  private int x2;
  private int y2;
  private int step = 1;
  
  private int ticksPerStep = 1;
  private int frameTick;
  private int phase;
  
  public AnimatedCursor()
  {
    this.cornerImages = FrameAnimator.loadFrames("/res/frame/k", 4);
  }
  
  public void draw(Graphics graphics)
  {
    graphics.drawImage(this.cornerImages[0], this.x1, this.y1, GameUtil.anchorCenter);
    graphics.drawImage(this.cornerImages[1], this.x2, this.y1, GameUtil.anchorCenter);
    graphics.drawImage(this.cornerImages[2], this.x1, this.y2, GameUtil.anchorCenter);
    graphics.drawImage(this.cornerImages[3], this.x2, this.y2, GameUtil.anchorCenter);
  }
  
  public void setPosition(int x, int y, int width, int height)
  {
    // Only the corners are reset, not step or phase, so a pulse already under way carries on
    // around the new rectangle.
    this.x1 = x;
    this.y1 = y;
    this.x2 = (x + width);
    this.y2 = (y + height);
  }
  
  // Corners move outward then back inward, giving a pulsing frame
  public void update()
  {
    this.frameTick += 1;
    // frameTick must exceed ticksPerStep, so with ticksPerStep 1 the corners move on every second
    // call. There are two moves out, then step flips to -1 for two moves in, so eight calls bring
    // the corners back to the start.
    if (this.frameTick > this.ticksPerStep)
    {
      this.frameTick = 0;
      
      this.x1 -= this.step;
      this.x2 += this.step;
      this.y1 -= this.step;
      this.y2 += this.step;
      this.phase += 1;
      if (this.phase > 1)
      {
        this.phase = 0;
        this.step *= -1;
      }
    }
  }
}
