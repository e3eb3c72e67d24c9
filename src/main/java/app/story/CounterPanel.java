/*
 * Draws a counter panel: a background image, one icon on each side and a number drawn digit by
 * digit from a ten-cell sprite strip. The constructor loads the icons and the digit strip.
 * drawHint paints everything relative to a top-center point. release drops every image, so the
 * panel must not be drawn after it.
 */
package app.story;

import game.GameUtil;
import game.sprite.AnimatedSprite2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CounterPanel {
    private Image bgImage;
    private AnimatedSprite2 digitFont;
    private Image leftIcon;
    private String number;
    private Image rightIcon;

    public CounterPanel(Image bgImg) {
        this.leftIcon = AnimatedSprite2.loadImage("/res/di");
        this.rightIcon = AnimatedSprite2.loadImage("/res/mu");
        // drawNumber uses each digit's value, 0 to 9, as the cell index into this strip.
        this.digitFont = new AnimatedSprite2(AnimatedSprite2.loadImage("/res/n_Tg"), 10, 1);
        this.bgImage = bgImg;
    }

    public void release() {
        this.leftIcon = null;
        this.rightIcon = null;
        this.bgImage = null;
        this.digitFont = null;
    }

    public void drawHint(Graphics g, int centerX, int centerY, int score) {
        AnimatedSprite2.drawSpriteMirrored(g, this.bgImage, centerX, centerY, GameUtil.anchorTopCenter);
        g.drawImage(this.leftIcon, centerX - 30, centerY + 17, GameUtil.anchorTopCenter);
        g.drawImage(this.rightIcon, centerX + 30, centerY + 17, GameUtil.anchorTopCenter);
        // The digits are drawn right-aligned at 9 pixels right of center, 19 pixels apart, between
        // the two icons placed 30 pixels either side.
        drawNumber(g, this.digitFont, score, centerX + 9, centerY + 19, 19, GameUtil.anchorTopCenter);
    }

    // Draws the value right-aligned at x, padded to at least two digits.
    private void drawNumber(Graphics graphics, AnimatedSprite2 animatedSprite2, int value, int x, int y, int gap, int anchor) {
        // For example, 7 becomes "07". Each character is then parsed as a digit, so the value must
        // not be negative.
        if (value < 10) {
            this.number = new StringBuffer().append("0").append(String.valueOf(value)).toString();
        } else {
            this.number = String.valueOf(value);
        }
        // The loop runs from the last character leftward, and the k-th digit from the right lands
        // at x - k*gap. With gap 19, "07" puts 7 at x and 0 at x - 19, while 123 puts 3, 2 and 1
        // at x, x - 19 and x - 38.
        for (int i = this.number.length() - 1; i >= 0; i--) {
            animatedSprite2.drawCell(graphics, x - ((this.number.length() - 1 - i) * gap), y, anchor, Integer.parseInt(String.valueOf(this.number.charAt(i))), 0);
        }
    }
}
