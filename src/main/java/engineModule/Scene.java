/*
 * Callbacks a scene implements for showing, commands, key release, painting, pointer events,
 * per-frame update and hiding, as LogoScene does.
 */
package engineModule;

import javax.microedition.lcdui.Graphics;

public interface Scene
{
    void onShow();

    void onCommand(int key);

    void onKeyReleased(int key);

    void paint(Graphics g);

    void onPointerPressed(int x, int y);

    void onPointerReleased(int x, int y);

    void onPointerDragged(int x, int y);

    void onUpdate();

    void onHide();
}
