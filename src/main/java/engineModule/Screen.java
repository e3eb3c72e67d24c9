/*
 * Gives an abstract base whose lifecycle, input, painting, message and update hooks all default to
 * empty no-ops. Subclasses override only the hooks they need.
 */
package engineModule;

import javax.microedition.lcdui.Graphics;

/**
 * Базовый класс экрана (слоя).
 */
public abstract class Screen {
    /**
     * Package-private, and stays null when the no-argument constructor is used.
     */
    Screen parent;

    public Screen(){}
    public Screen(Screen parent){
        this.parent = parent;
    }

    public void init(){}
    public void dispose(){}
    public void handleKey(int key){}
    public void onKeyReleased(int key){}
    public void paint(Graphics g){}
    public void onPointerPressed(int x, int y){}
    public void setPosition(int x, int y){}
    public void onPointerReleased(int x, int y){}
    public void showMessage(String msg, int level){}
    public void update(){}


}
