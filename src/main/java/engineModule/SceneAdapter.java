/*
 * Base class for scenes built on Screen: every hook has an empty default, and Screen's final entry
 * points are routed to those hooks. A subclass overrides only the on* methods it needs. The parent
 * given to the constructor is both passed to Screen and kept here.
 */
package engineModule;

import javax.microedition.lcdui.Graphics;

public abstract class SceneAdapter extends Screen
{
	SceneAdapter parent;

	public SceneAdapter() {}
	public SceneAdapter(SceneAdapter parent)
	{
		super(parent);
		this.parent = parent;
	}

	public void onLoad() {}

	public void onUnload() {}

	public void onCommand(int key) {}

	public void onKeyReleased(int key) {}

	public void paint(Graphics g) {}

	public void onPointerPressed(int x, int y) {}

	public void onPointerReleased(int x, int y) {}

	public void onPointerDragged(int x, int y) {}

	public void onEvent(String id, int value) {}

	public void onTick() {}

	// 层栈按 Screen 的钩子调用，依位置转到本类的钩子
	public final void init() {onLoad();}
	public final void dispose() {onUnload();}
	public final void handleKey(int key) {onCommand(key);}
	/**
	 * A position update reaches subclasses as onPointerDragged, and showMessage arrives as onEvent
	 * with the level as its value.
	 */
	public final void setPosition(int x, int y) {onPointerDragged(x, y);}
	public final void showMessage(String msg, int level) {onEvent(msg, level);}
	public final void update() {onTick();}
}
