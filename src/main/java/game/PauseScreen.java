/*
 * Draws a pause panel over a black screen, with a title, a hint line and one button label.
 * handleKey restarts the current music track before changing the screen stack. The lifecycle,
 * pointer, position and update overrides are all empty.
 */
package game;

import app.util.MusicPlayer;
import engineModule.DeviceScreen;
import engineModule.Screen;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Pause screen. Any key closes it, and what follows depends on GameUtil.overlayOpen.
 */
public class PauseScreen extends Screen {
     private Image backgroundImage;
     private Image buttonImage;
     /**
      * Index 0 is the title, 1 the hint line and 2 the button label. paint draws them 25 pixels
      * above centre, 5 above centre and 18 below centre.
      */
     private String[] labels = { "游戏暂停", "按任意键继续","确认"};

    public PauseScreen() {
        this.backgroundImage = AnimatedSprite2.loadImage("/res/menu/bg3");
        this.buttonImage = AnimatedSprite2.loadImage("/res/menu/m_Button2");
    }

    public void onShow() {
    }

    public void handleKey(int keyCode) {
        // Replays the track named by MusicPlayer.getCurrentName on every key, before the screen
        // stack changes.
        MusicPlayer.play(MusicPlayer.getCurrentName(), -1);
        // With overlayOpen the screen pops back to the one beneath; otherwise the whole stack is
        // cleared.
        if(GameUtil.overlayOpen) {
            MenuScreen2.setScreen(null);
        } else {
            MenuScreen2.popOverlays();
        }
    }

    public void onKeyReleased(int keyCode) {
    }

    public void paint(Graphics g) {

        // Blacks out the whole screen first, so nothing from the screen beneath shows around the
        // panel.
        g.setColor(0);
        g.fillRect(0, 0, DeviceScreen.width, DeviceScreen.height);

        g.drawImage(this.backgroundImage, DeviceScreen.width >> 1, DeviceScreen.height >> 1, GameUtil.anchorCenter);
        g.drawImage(this.buttonImage, DeviceScreen.width >> 1, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
        GameUtil.drawOutlinedString(g, this.labels[2], DeviceScreen.width >> 1, (DeviceScreen.height >> 1) + 18, GameUtil.anchorTopCenter, 14425689, 16774646);
        GameUtil.drawOutlinedString(g, this.labels[0], DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 25, GameUtil.anchorTopCenter, 14425689, 16774646);
        GameUtil.drawOutlinedString(g, this.labels[1], DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 5, GameUtil.anchorTopCenter, 14425689, 16774646);

    }

    public void onPointerPressed(int x, int y) {
    }

    public void onPointerReleased(int x, int y) {
    }

    public void setPosition(int x, int y) {
    }

    public void update() {
    }

    public void onDestroy() {
    }
}
