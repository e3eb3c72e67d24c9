package game;

import app.util.MusicPlayer;
import engineModule.DeviceScreen;
import engineModule.SceneStack;

public class MenuScreen2 extends SceneStack {

	public MenuScreen2() {
		super(new ConfirmDialog((byte)2));
		DeviceScreen.keyState = 0;
	}

	/**
	 * With overlayOpen (an overlay is already open) a PauseScreen is pushed over it. Otherwise it is pushed
	 * over the bare base, after resize.
	 */
	public void pause() {
		MusicPlayer.closePlayer();
		if (GameUtil.overlayOpen) {
			setScreen(new PauseScreen());
			return;
		}
		resize(DeviceScreen.width, DeviceScreen.height);
		setScreen(new PauseScreen());
	}

	public void onHide() {
	}
}
