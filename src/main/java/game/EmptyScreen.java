/*
 * A Screen whose constructor, update and paint are all empty, so it draws nothing and does
 * nothing.
 */
package game;

import engineModule.Screen;
import javax.microedition.lcdui.Graphics;

public class EmptyScreen extends Screen {
    public EmptyScreen() {
    }

    public void update() {
    }

    public void paint(Graphics g) {
    }
}
