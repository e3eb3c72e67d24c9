/*
 * Draws text on a grid of fixed charWidth by charHeight cells, wrapping at charsPerLine and
 * breaking at '$', and scrolls it line by line. The constructor counts lines to set maxScroll, and
 * handleKey forwards scroll codes to DeviceScreen.sendKey while moving scrollOffset. drawLines
 * walks the text again and draws only characters whose line falls in the visible window.
 */
package app.screen;

import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;

public class WrappedText
{
  private String text;
  private int originX;
  private int originY;
  private int scrollOffset;
  private int maxScroll;
  private int charsPerLine;
  private int visibleLines;
  
  // A '$' in the text forces a line break
  public WrappedText(String text, int originX, int originY, int width, int height)
  {
    this.text = text;
    this.originX = originX;
    this.originY = originY;
    
    this.charsPerLine = (width / DeviceScreen.charWidth);
    this.visibleLines = (height / DeviceScreen.charHeight);
    int i = 0;
    int j = 0;
    for (int k = 0; k < text.length(); k++)
    {
      i++;
      if (i >= width / DeviceScreen.charWidth)
      {
        i = 0;
        j++;
      }
      if (text.charAt(k) == '$')
      {
        i = 0;
        j++;
        
        k++;
      }
    }
    this.maxScroll = j;
    // maxScroll is the last line's index minus visibleLines, so it is negative when the text fits,
    // and then the down codes never scroll.
    this.maxScroll -= height / DeviceScreen.charHeight;
  }
  
  public void handleKey(int keyCode)
  {
    switch (keyCode)
    {
    case 2: 
    case 65536: 
      DeviceScreen.sendKey(keyCode);
      if (this.scrollOffset > 0) {
        this.scrollOffset -= 1;
      }
      break;
    
    case 128: 
    case 131072: 
      DeviceScreen.sendKey(keyCode);
      // The check uses <=, so scrollOffset can reach maxScroll + 1.
      if (this.scrollOffset <= this.maxScroll) {
        this.scrollOffset += 1;
      }
      break;
    }
  }
  
  public void draw(Graphics graphics)
  {
    drawLines(graphics, this.scrollOffset);
  }
  
  private void drawLines(Graphics graphics, int firstLine)
  {
    int i = 0;
    int j = 0;
    for (int k = 0; k < this.text.length(); k++)
    {
      if (i >= this.charsPerLine)
      {
        i = 0;
        j++;
      }
      if (this.text.charAt(k) == '$') {
        // A '$' at the start of a line, as right after a wrap, is skipped without starting another
        // line.
        if (i == 0)
        {
          k++;
        }
        else
        {
          i = 0;
          j++;
          
          k++;
        }
      }
      // After a '$' at the very end, k is past the text, so the length check stops drawChar from
      // reading beyond it.
      if ((k < this.text.length()) && (j >= firstLine) && (j - firstLine < this.visibleLines)) {
        graphics.drawChar(this.text.charAt(k), this.originX + i * DeviceScreen.charWidth, this.originY + (j - firstLine) * DeviceScreen.charHeight, GameUtil.anchorTopLeft);
      }
      i++;
    }
  }
}
