/*
 * The methods StoryScreen calls on its five entries. It sends keys and per-frame scroll to the
 * current entry only, paints all five, and releases each in dispose.
 */
package game;

import javax.microedition.lcdui.Graphics;

public interface StoryElement {
    public void release();
    public void deselect();
    public void onShow();
    public void init();
    public void handleKey(int keyCode);
    public void paint(Graphics g);
    public void scroll();
    public void dispose();
}
