package app.stage;

import javax.microedition.lcdui.Graphics;

/* Manages a visual effect, including start, animate and off.*/
public interface Effect
{
    void reset();

    void start();

    /**
     * Both implementations here always return false.
     */
    boolean isFinished();

    void draw(Graphics g, int x, int y, int anchor);

    void update();
}
