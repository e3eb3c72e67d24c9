/*
 * Player figure drawn bottom-centre near the lower edge of the screen. accept moves it sideways,
 * or on fire hands key input to the game's item bar. While playing, update runs the animation and,
 * on frame 3, calls game.timerPanel.launch from the figure's top and uses up a seed. It shares
 * state with GameScreen through public fields. attacking blocks a second fire until resetAttack,
 * and playing switches paint between the animation and a still frame 0.
 */
package game.sprite;

import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Player implements ValueListener, IntCallback, Updatable {

    private GameScreen game;
    private Image[] images;
    public boolean playing;
    public boolean attacking;
    private AnimatedSprite2 animation;
    private int stepSize = 4;
    public int x;
    public int y;

    public Player(GameScreen game) {
        this.game = game;
        // Starts centred horizontally, with its anchored bottom edge 93 px (71 + 22) above the
        // bottom of the screen.
        this.x = DeviceScreen.width >> 1;
        this.y = DeviceScreen.height - 71 - 22;
        this.images = AnimatedSprite2.loadFrames("/res/player", 5);
        this.animation = new AnimatedSprite2(this.images);
        // The five frames loaded from /res/player advance with a frame delay of 30.
        this.animation.setFrameDelay(30);
    }

    public void release() {
        this.animation = null;
        this.images = null;
        this.game = null;
    }

    public void accept(int key) {
        // All keys are ignored unless GameUtil.firstRun is true.
        if(!GameUtil.firstRun) {
            return;
        } else {
            switch (key) {
                // left
                case 8:
                case 262144:
                    DeviceScreen.sendKey(key);
                    // Steps are 4 px, so from x 15 one step reaches 11 and the next press is
                    // refused. The right limit of width - 26 works the same way.
                    if (this.x > 13) {
                        this.x -= stepSize;
                    }
                    break;
                // fire
                case 16:
                case 32768:
                    // Fire works only when not already attacking and the game has not ended. Input
                    // moves to itemBar, placed 37 px below the top of frame 0, and the same key
                    // is then passed to game.handleKey.
                    if (!this.attacking && !this.game.gameEnded) {
                        this.attacking = true;
                        this.game.keyHandler = this.game.itemBar;
                        this.game.activeHandler = this.game.itemBar;
                        this.game.itemBar.setX(this.x);
                        this.game.itemBar.setY(this.y - this.images[0].getHeight() + 37);
                        this.game.handleKey(key);
                    }
                    break;
                // right
                case 32:
                case 524288:
                    DeviceScreen.sendKey(key);
                    if (this.x < DeviceScreen.width - 26) {
                        this.x += stepSize;
                    }
                    break;
            }
        }
    }

    public void onValue(int value) {
        switch(value) {
            default:
                return;
        }
    }

    public void paint(Graphics g) {
        if(this.playing) {
            g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
            this.animation.draw(g, this.x, this.y, GameUtil.anchorBottomCenter);
        } else {
            g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
            g.drawImage(this.images[0], this.x, this.y, GameUtil.anchorBottomCenter);
        }
    }

    public void resetAttack() {
        // Clearing attacking lets the next fire key be accepted again.
        this.attacking = false;
    }

    public void update() {
        if(this.playing) {
            this.animation.update();
            // This runs on every update whose current frame is 3. seedCount never drops below
            // 0.
            if(this.animation.getCurrentFrame() == 3) {
                if(this.game.seedCount > 0) {
                    this.game.seedCount--;
                }

                // The launch point uses the same y as itemBar in accept: 37 px below the top of
                // frame 0.
                this.game.timerPanel.launch(this.x, this.y - this.images[0].getHeight() + 37, this.game.multiplier);
            }

            // Once the animation reports it has finished, playing ends and paint falls back to the
            // still frame.
            if(this.animation.consumeFinished()) {
                this.playing = false;
            }
        }

    }
}
