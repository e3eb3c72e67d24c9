package game;

import device.VolumeControl;
import engineModule.DeviceScreen;
import engineModule.ScreenManager;

public class MenuScreen2 extends ScreenManager {

	public MenuScreen2() {
		super(new ConfirmDialog((byte)2));
		DeviceScreen.keyState = 0;
	}

	/**
	 * With soundOn, the top screen is replaced by a PauseScreen. Otherwise a PauseScreen is pushed
	 * on top.
	 */
	public void update() {
		VolumeControl.update();
		if (GameConfig.soundOn) {
			replace(new PauseScreen());
			return;
		}
		setSize(DeviceScreen.width, DeviceScreen.height);
		push(new PauseScreen());
	}

	public void onHide() {
	}
}
