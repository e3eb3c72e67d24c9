package engineModule;

import javax.microedition.lcdui.Graphics;

public abstract class SceneAdapter
{
	SceneAdapter parent;

	public SceneAdapter() {}
	public SceneAdapter(SceneAdapter parent)
	{
		this.parent = parent;
	}

	public void onUpdate() {}

	public void onShow() {}

	public void onCommand(int index) {}

	public void onKeyReleased(int key) {}

	public void paint(Graphics g) {}

	public void onPointerPressed(int x, int y) {}

	public void onPointerReleased(int x, int y) {}

	public void onPointerDragged(int x, int y) {}

	public void onEvent(String id, int value) {}

	public void onHide() {}
}
