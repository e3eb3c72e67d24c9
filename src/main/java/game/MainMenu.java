/*
 * An in-game menu that draws six stacked entries and moves a highlight and a cursor between them
 * with two key groups, stopping at either end of the list. The accept keys act on the highlighted
 * entry. Entries 0 and 1 close the overlays, entries 2 and 3 open the volume and help screens, and
 * entries 4 and 5 open ConfirmDialogs.
 */
package game;

import app.screen.VolumeMenu;
import engineModule.DeviceScreen;
import engineModule.Screen;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * In-game menu of six entries. Items 4 and 5 pass score and roundNumber on to ConfirmDialog.
 */
public class MainMenu extends Screen {

    private Image[] itemImages;
    private Image cursorImage;
    /**
     * Ranges from 0 to 5 and picks both the highlighted row in paint and the action in handleKey.
     */
    private byte selectedIndex;
    private Image itemBgImage;
    private Image selectedItemBgImage;
    private GameScreen game;
    private Image backgroundImage;
    private int score;
    private int roundNumber;

    public MainMenu(GameScreen game, int score, int roundNumber) {
        this.game = game;
        this.itemImages = new Image[6];
        this.itemImages = AnimatedSprite2.loadFrames("/res/menu/m", 6);
        this.cursorImage = AnimatedSprite2.loadImage("/res/menu/select");
        this.itemBgImage = AnimatedSprite2.loadImage("/res/menu/m_Button0");
        this.selectedItemBgImage  = AnimatedSprite2.loadImage("/res/menu/m_Button1");
        this.backgroundImage = AnimatedSprite2.loadImage("/res/menu/bg");
        this.score = score;
        this.roundNumber = roundNumber;
    }

    public void handleKey(int keyCode) {
        switch(keyCode) {
            // Moves the highlight up one row, stopping at entry 0.
            case 0x0002:
            case 0x10000:
                if(this.selectedIndex > 0) {
                    --this.selectedIndex;
                }
                return;

            // Moves the highlight down one row, stopping at entry 5.
            case 0x0080:
            case 0x20000:
                if(this.selectedIndex < 5) {
                    ++this.selectedIndex;
                }

                return;

            case 0x0010:
            case 0x1000:
            case 0x8000:
                switch(this.selectedIndex) {
                    case 0:
                        // Entry 0 clears overlayOpen and closes the overlays. Entry 1 does the
                        // same after beginning transition 2 on the game, the same call IntroScreen
                        // makes on restart.
                        GameUtil.overlayOpen = false;
                        MenuScreen2.popOverlays();
                        System.gc();
                        return;

                    case 1:
                        game.transitionPanel.begin((byte) 2);
                        GameUtil.overlayOpen = false;
                        MenuScreen2.popOverlays();
                        System.gc();
                        return;

                    case 2:
                        // Entries 2 and 3 pass this menu's background image on to the VolumeMenu
                        // and HelpScreen2 they open.
                        MenuScreen2.setScreen(new VolumeMenu(this.backgroundImage));
                        return;


                    case 3:
                        MenuScreen2.setScreen(new HelpScreen2(this.backgroundImage));
                        return;

                    case 4:
                        // Entries 4 and 5 open ConfirmDialog modes 0 and 1. Their accept keys save
                        // the ranking before going to the title screen or calling
                        // DeviceScreen.exit.
                        MenuScreen2.setScreen(new ConfirmDialog((byte)0,this.score,this.roundNumber));
                        return;

                    case 5:
                        MenuScreen2.setScreen(new ConfirmDialog((byte)1,this.score,this.roundNumber));
                        return;

                }
            default:
        }
    }

    public void paint(Graphics g) {
        // Rows sit 30 pixels apart from y = 79, so entry 5 is at y = 229. The selected row gets
        // the alternate background, and the cursor is drawn on the same row, 62 pixels right of
        // the row centres.
        g.drawImage(this.backgroundImage, DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 12, GameUtil.anchorCenter);
        for(byte i = 0; i < 6; i++) {
            if(i==selectedIndex){
                g.drawImage(selectedItemBgImage, (DeviceScreen.width >> 1) - 10, 79 + i*30, GameUtil.anchorCenter);
            }
            else
                g.drawImage(itemBgImage, (DeviceScreen.width >> 1) - 10, 79 + i*30, GameUtil.anchorCenter);
            g.drawImage(itemImages[i], (DeviceScreen.width >> 1) - 10, 79 + i*30, GameUtil.anchorCenter);
        }
        //paint cursor
        g.drawImage(cursorImage, (DeviceScreen.width >> 1) + 52, 79 + selectedIndex*30, GameUtil.anchorCenter);
    }
}
