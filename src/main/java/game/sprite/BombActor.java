package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;

/**
 * 炸弹投放体
 */
public class BombActor extends Missile {
    /**
     * Body and effect images go straight to Missile; this class only changes how a hit, an expiry
     * and a launch behave.
     */
    public BombActor(Image bodyImg, Image effectImg, GameScreen game) {
        super(bodyImg, effectImg, game);
    }

    public void onHit() {
        // Acts only once per flight and never while blinking; cache marks the hit as taken so
        // later hits are ignored.
        if (!cache && !blinking) {
            this.reset();
            this.cache = true;
        }
    }

    public void onExpire() {
        // The blinking guard makes this run once. Clearing alive and setting step to 3 both stop
        // update from moving the bomb again.
        if (!blinking) {
            owner.mainPanel.hide();
            owner.buttonBar.page = 4;
            owner.buttonBar.cursor = 4;
            blinking = true;
            midY = DeviceScreen.height;
            readyDart = false;
            alive = false;
            step = 3;
        }
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        paintBody(g);
        if (readyDart) g.drawImage(bodyImage, x, y, GameUtil.BOTH);
    }

    public void launch(int tx, int target) {
        this.x = baseX = tx;
        this.targetY = target;
        // It starts as far above the top as the target is below it, e.g. a target of 100 starts at
        // y = -100.
        this.y = 0 - target;
        this.midX = tx;
        // Example: a target of 100 with a 40-pixel-high body gives midY 120.
        this.midY = target + (bodyImage.getHeight() >> 1);
        stepTick = GameUtil.randomBetween(0, 1);
        movingRight = GameUtil.randomBetween(1, 100) > 50;
        step = 0;
        alive = true;
        blinking = true;
        visible = true;
        readyDart = true;
        // Calling launch again adds this object to each list again.
        owner.updateList.addElement(this);
        owner.drawList.addElement(this);
        owner.pendingList.addElement(this);
    }

    public void update() {
        if (!alive) return;
        switch (step) {
            case 0:
                moveIn();
                break;
            case 1:
                waitAtTarget();
                break;
            case 2:
                blink();
                break;
            default:
                break;
        }
    }
}
