/*
 * Lays out text in fixed-size character cells inside a box, wrapping after `charsPerLine`
 * characters and breaking at '$', and draws one page starting `scrollOffset` lines down. The
 * constructor walks the text once to count lines and set `maxScroll`; `drawLines` walks it again
 * on every render and draws only lines in the visible page.
 */
package game;

import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;

public class ScrollableText {
  private int startX;

  private int startY;

  private int charsPerLine;

  private int linesPerPage;

  private int scrollOffset;

  private int maxScroll;

  private String text;

  public ScrollableText(String text, int x, int y, int boxWidth, int boxHeight) {
    this.text = text;
    startX = x;
    startY = y;

    // With a 150 px box and 12 px characters this gives 12 columns.
    charsPerLine = boxWidth / DeviceScreen.charWidth;
    linesPerPage = boxHeight / DeviceScreen.charHeight;
    int currentLine = 0, currentChar = 0;
    for (int i = 0; i < text.length(); i++) {
      currentChar++;
      if (currentChar >= (boxWidth / DeviceScreen.charWidth)) {
        currentChar = 0;
        currentLine++;
      }
      //$ is the new line character
      if (text.charAt(i) == '$') {
        currentChar = 0;
        currentLine++;
        // the character after $ is skipped as well
        i++;
      }
    }
    // Total counted lines minus rows per page; this is negative when the text fits on one page.
    maxScroll = currentLine - (boxHeight / DeviceScreen.charHeight);
  }

  public void handleKey(int keyCode) {
    switch (keyCode) {
      case 2:
      case 65536:
        DeviceScreen.sendKey(keyCode);
       
        if (scrollOffset > 0)
          scrollOffset--;
        break;
      case 128:
      case 131072:
        DeviceScreen.sendKey(keyCode);
       
        // Allows one step past `maxScroll`; with `maxScroll` 3, an offset of 3 still becomes 4.
        if (scrollOffset <= maxScroll)
          scrollOffset++;
        break;
    }
  }

  public void render(Graphics g) {
    drawLines(g, scrollOffset);
  }

  private void drawLines(Graphics g, int linesToSkip) {
    int currentChar = 0, currentLine = 0;
    for (int i = 0; i < text.length(); i++) {
      // Wraps before drawing once the current line is full.
      if (currentChar >= charsPerLine) {
        currentChar = 0;
        currentLine++;
      }
      if (text.charAt(i) == '$') {
        // If a wrap just started a new line, the '$' does not add a second break.
        if (currentChar == 0) {
          i++;
        } else {
          currentChar = 0;
          currentLine++;
          // The character after '$' is drawn at column 0 of the new line.
          i++;
        }
      }
      // The index check is needed because a '$' at the end advances `i` past the last character.
      if (i < text.length() && currentLine >= linesToSkip) {
        // Draw actual characters;
        if (currentLine - linesToSkip < linesPerPage) {
          g.drawChar(text.charAt(i), startX + currentChar
              * DeviceScreen.charWidth, startY + (currentLine - linesToSkip)
              * DeviceScreen.charHeight, 20);
        }
      }
      currentChar++;
    }
  }
}
