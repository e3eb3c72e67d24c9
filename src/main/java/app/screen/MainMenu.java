/*
 * Menu opened from the game scene: six stacked buttons, a highlighted button and a pointer mark
 * the selected entry. Up and down commands move the selection within 0 to 5, and confirm commands
 * run the chosen entry. Entries 0 and 1 clear the screen with setScreen(null) and reset fromMenu,
 * and entry 1 also restarts the game's sequencer. Entries 2 and 3 open the volume and help
 * screens, passing them this menu's background. Entries 4 and 5 open a DialogScreen of kind 0 or 1
 * with the score and level given at construction.
 */
package app.screen;

import app.stage.FrameAnimator;
import engineModule.DeviceScreen;
import engineModule.SceneAdapter;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainMenu extends SceneAdapter {

    private Image selectImage;
    private GameScreen game;
    private Image buttonImage;
    private Image buttonSelectedImage;
    private Image[] menuImages;
    private Image background;
    private int score;
    private int level;
    /**
     * Index of the highlighted entry, from 0 to 5; it starts at 0.
     */
    private byte selected;

    public MainMenu(GameScreen game, int score, int level) {
        this.game = game;
        menuImages = new Image[6];
        menuImages = FrameAnimator.loadFrames("/res/menu/m", 6);
        selectImage = FrameAnimator.loadImage("/res/menu/select");
        buttonImage = FrameAnimator.loadImage("/res/menu/m_Button0");
        buttonSelectedImage = FrameAnimator.loadImage("/res/menu/m_Button1");
        background = FrameAnimator.loadImage("/res/menu/bg");
        this.score = score;
        this.level = level;
    }

    public void onCommand(int command) {
        switch (command) {
            case 2:
            case 65536:
                // Movement stops at the first entry instead of wrapping around.
                if (selected > 0) {
                    selected--;
                }
                break;

            case 16:
            case 4096:
            case 32768:
                switch (selected) {
                    case 0:
                        GameUtil.fromMenu = false;
                        ScreenManager.setScreen(null);
                        // Asks the VM to reclaim the menu's images once the menu is left.
                        System.gc();
                        break;

                    case 1:
                        game.sequencer.start();
                        GameUtil.fromMenu = false;
                        ScreenManager.setScreen(null);
                        System.gc();
                        break;

                    case 2:
                        ScreenManager.setScreen(new VolumeMenu(background));
                        break;

                    case 3:
                        ScreenManager.setScreen(new HelpScreen2(background));
                        break;

                    case 4:
                        ScreenManager.setScreen(new DialogScreen((byte) 0, score, level));
                        break;

                    case 5:
                        ScreenManager.setScreen(new DialogScreen((byte) 1, score, level));
                        break;
                }
                break;

            case 128:
            case 131072:
                // Movement stops at the last entry, 5, matching the six buttons drawn.
                if (selected < 5) {
                    selected++;
                }
                break;
        }
    }

    public void paint(Graphics g) {
        g.drawImage(background, DeviceScreen.width >> 1, 0, GameUtil.anchorTopCenter);
        // Rows are 28 px apart starting at y 30, each centred 10 px left of the screen centre; for
        // example, row 2 sits at y 86.
        for (byte v = 0; v < 6; v++) {
            if (v == selected) {
                g.drawImage(buttonSelectedImage, (DeviceScreen.width >> 1) - 10, 30 + v * 28, GameUtil.anchorCenter);
            } else {
                g.drawImage(buttonImage, (DeviceScreen.width >> 1) - 10, 30 + v * 28, GameUtil.anchorCenter);
            }
            g.drawImage(menuImages[v], (DeviceScreen.width >> 1) - 10, 30 + v * 28, GameUtil.anchorCenter);
        }

        // The pointer sits 52 px right of centre, at the y of the selected row.
        g.drawImage(selectImage, (DeviceScreen.width >> 1) + 52, 30 + selected * 28, GameUtil.anchorCenter);
    }
}
