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
        // Acts only once per flight and never while falling (active); landed marks the hit as taken so
        // later hits are ignored.
        if (!landed && !active) {
            this.reset();
            this.landed = true;
        }
    }

    public void onExpire() {
        // The active guard makes this run once. Clearing visible and setting state to 3 both stop
        // update from moving the bomb again.
        if (!active) {
            owner.mainPanel.startSpill();
            owner.itemBar.level = 4;
            owner.itemBar.sweepStep = 4;
            active = true;
            posY = DeviceScreen.height;
            bodyHighlighted = false;
            visible = false;
            state = 3;
        }
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        paintBody(g);
        if (bodyHighlighted) g.drawImage(bodyImage, x, y, GameUtil.anchorCenter);
    }

    public void launch(int tx, int target) {
        this.x = baseX = tx;
        this.targetY = target;
        // It starts as far above the top as the target is below it, e.g. a target of 100 starts at
        // y = -100.
        this.y = 0 - target;
        this.posX = tx;
        // Example: a target of 100 with a 40-pixel-high body gives posY 120.
        this.posY = target + (bodyImage.getHeight() >> 1);
        stepCounter = GameUtil.randomBetween(0, 1);
        movingRight = GameUtil.randomBetween(1, 100) > 50;
        state = 0;
        visible = true;
        active = true;
        bodyVisible = true;
        bodyHighlighted = true;
        // Calling launch again adds this object to each list again.
        owner.updateList.addElement(this);
        owner.drawList.addElement(this);
        owner.pendingList.addElement(this);
    }

    public void update() {
        if (!visible) return;
        switch (state) {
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
