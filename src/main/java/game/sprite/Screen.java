/*
 * Lifecycle shared by overlays: start, per-frame update and render, positioning, and release.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;

public interface Screen {
	void release();
        
	void start();
	
	void render(Graphics g);
	
	void update();
	
	void setPosition(int x, int y);
}
