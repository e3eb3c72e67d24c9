/*
 * Slides a knob and track between x 63 and 95 and carries a Drawable handle with it. Direction 1
 * moves right and direction 2 moves left, in 6 px steps. Either direction ends at its limit with
 * direction reset to 0, and reaching the left limit also clears active. The handle is drawn and
 * updated only while active.
 */
package app.screen;

import app.stage.Drawable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Slider
{
  public Drawable handle;
  public int positionX;
  public int positionY;
  private Image knobImage;
  private Image trackImage;
  public byte direction;
  public boolean active;
  private int minX = 63;
  
  private int maxX = 95;
  
  private int step = 6;
  
  public Slider(Image knobImage, Image trackImage, int positionY)
  {
    this.knobImage = knobImage;
    this.trackImage = trackImage;
    this.positionY = positionY;
  }
  
  public void draw(Graphics graphics)
  {
    graphics.drawImage(this.knobImage, this.positionX, this.positionY, GameUtil.anchorRightCenter);
    graphics.drawImage(this.trackImage, this.positionX - 6, this.positionY, GameUtil.anchorRightCenter);
    if (this.active) {
      this.handle.paint(graphics);
    }
  }
  
  public void update()
  {
    switch (this.direction)
    {
    // From 63 the knob goes to 69, 75, 81, 87 and 93. Since 93 + 6 is not below 95, it lands on 95
    // and stops.
    case 1: 
      if (this.positionX < this.maxX) {
        if (this.positionX + this.step < this.maxX)
        {
          this.positionX += this.step;
        }
        else
        {
          this.positionX = this.maxX;
          this.direction = 0;
        }
      }
      // Runs for direction 1 or 2 even when inactive, so handle must be set before any such
      // update.
      this.handle.setPosition(this.positionX - 93, this.positionY + 10);
      break;
    case 2: 
      if (this.positionX > this.minX) {
        if (this.positionX - this.step > this.minX)
        {
          this.positionX -= this.step;
        }
        else
        {
          this.positionX = this.minX;
          this.direction = 0;
          this.active = false;
        }
      }
      this.handle.setPosition(this.positionX - 93, this.positionY + 10);
    }
    if (this.active) {
      this.handle.update();
    }
  }
}
