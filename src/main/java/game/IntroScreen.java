/*
 * An end-of-game screen built over a running GameScreen. The constructor resets the victory flag,
 * the item bar and the attack state, then saves the ranking at once. update scrolls the end image
 * up from the bottom of the screen, and only once it settles does handleKey respond, letting the
 * player choose between restarting and the title screen. saveScore writes the same five-slot
 * ranking in SettingStore record "1" that ConfirmDialog writes.
 */
package game;

import app.screen.TitleScreen;
import app.util.SettingStore;
import engineModule.DeviceScreen;
import engineModule.Screen;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class IntroScreen extends Screen {
    /**
     * Latched true once a ranking slot reads 0 while elapsedTime is 0. After that, a slot that
     * elapsedTime beats ends the loop without inserting anything.
     */
    private boolean recordSaved;
    private byte selection;
    private GameScreen game;
    private Image endImage;
    private Image menuImage2;
    private Image menuImage;
    private int targetY;
    private int scrollSpeed;
    /**
     * Stays false while the image scrolls. Until it turns true, handleKey ignores every key and
     * paint hides the buttons.
     */
    private boolean ready;
    private Image buttonImage;
    private BorderAnimation selector;
    private int selectorX;
    private int imageY;
    private int selectorY;

    public IntroScreen(GameScreen parent) {
        this.selectorX = (DeviceScreen.width >> 1) - 90;
        this.selectorY = (DeviceScreen.height >> 1) + 15;
        this.targetY = (DeviceScreen.height >> 1) - 30;
        this.imageY = DeviceScreen.height;
        this.scrollSpeed = 4;
        this.game = parent;
        GameUtil.victory = false;
        parent.itemBar.finish();
        parent.statusBar.resetAttack();
        this.endImage = AnimatedSprite2.loadImage("/res/end");
        this.menuImage2 = AnimatedSprite2.loadImage("/res/menu/m1");
        this.menuImage = AnimatedSprite2.loadImage("/res/menu/m4");
        this.buttonImage = AnimatedSprite2.loadImage("/res/menu/m_Button1");
        this.selector = new BorderAnimation();
        this.selector.setBounds(this.selectorX, this.selectorY, 80, 30);
        // Called from the constructor, so the ranking is stored as soon as this screen is created,
        // before any key is read.
        saveScore();
    }

    public void handleKey(int keyCode) {
        if(this.ready) {
            switch(keyCode) {
                case 8:
                case 262144:
                    // The left keys select the restart entry and the right keys the title entry.
                    // The selector frame grows from the 80 by 30 set in the constructor to 86 by
                    // 33.
                    this.selectorX = (DeviceScreen.width >> 1) - 93;
                    this.selector.setBounds(this.selectorX, this.selectorY, 86, 33);
                    this.selection = 0;
                    break;
                case 32:
                case 524288:
                    this.selectorX = (DeviceScreen.width >> 1) + 7;
                    this.selector.setBounds(this.selectorX, this.selectorY, 86, 33);
                    this.selection = 1;
                    break;
                case 4096:
                case 32768:
                    // Restart begins transition 2 and zeroes elapsedTime before clearing this
                    // screen. Title empties the overlay stack and shows a new TitleScreen.
                    if(this.selection == 0) {
                        this.game.transitionPanel.begin((byte) 2);
                        this.game.elapsedTime = 0;
                        MenuScreen2.setScreen(null);
                    } else if(this.selection == 1) {
                        MenuScreen2.popOverlays();
                         MenuScreen2.showScreen(new TitleScreen());
                    }
            }

        }
    }

    public void paint(Graphics g) {
        // The clip leaves out the bottom 93 pixels, so the scrolling image is hidden over that
        // strip.
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height - 93);
        g.drawImage(this.endImage, DeviceScreen.width >> 1, this.imageY, GameUtil.anchorCenter);
        if(this.ready) {
            g.drawImage(this.buttonImage, (DeviceScreen.width >> 1) - 50, (DeviceScreen.height >> 1) + 30, GameUtil.anchorCenter);
            g.drawImage(this.buttonImage, (DeviceScreen.width >> 1) + 50, (DeviceScreen.height >> 1) + 30, GameUtil.anchorCenter);
            g.drawImage(this.menuImage2, (DeviceScreen.width >> 1) - 50, (DeviceScreen.height >> 1) + 30, GameUtil.anchorCenter);
            g.drawImage(this.menuImage, (DeviceScreen.width >> 1) + 50, (DeviceScreen.height >> 1) + 30, GameUtil.anchorCenter);
            this.selector.paint(g);
        }
    }

    public void update() {
        if(!this.ready) {
            // Moves up scrollSpeed pixels per frame and snaps to targetY on the step that would
            // reach or pass it. Example: with height 320 the image starts at 320 and targets 130;
            // after 47 steps it is at 132, and the next step snaps it to 130 and sets ready.
            if(this.imageY - this.scrollSpeed > this.targetY) {
                this.imageY -= this.scrollSpeed;
            } else {
                this.imageY = this.targetY;
                this.ready = true;
            }
        }

        this.selector.update();
    }

    private void saveScore() {
        int[] scores = new int[10];
        scores = SettingStore.read("1", scores, 1);
        scores[5] = game.roundNumber;
        scores[6] = GameUtil.speedLevel;
        scores[7] = GameUtil.stage;
        scores[8] = GameUtil.score;
        scores[9] = GameUtil.selectedChar;

        int packedScore;
        for(byte i = 0; i < 5; i++) {
            packedScore = scores[i];
            if(packedScore > 0) {
                // Ranking works as in ConfirmDialog.saveScore, but it is measured on
                // game.elapsedTime and game.roundNumber is packed alongside through GameUtil.pack.
                packedScore = GameUtil.getHalf(scores[i], 0);
            }

            if(packedScore == 0 && game.elapsedTime == 0) {
                this.recordSaved = true;
            }

            if(game.elapsedTime > packedScore) {
                if(!this.recordSaved) {
                    packedScore = GameUtil.pack(game.elapsedTime, 0) + GameUtil.pack(game.roundNumber, 1);

                    for(int j = 4; j > i; --j) {
                        scores[j] = scores[j - 1];
                    }

                    scores[i] = packedScore;
                    SettingStore.write("1", scores, 1);
                }
                break;
            }
        }

        SettingStore.write("1", scores, 1);
    }
}
