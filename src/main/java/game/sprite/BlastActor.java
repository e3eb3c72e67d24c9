package game.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;

/**
 * 地雷投放体：触发后炸中所有未隐藏的目标
 */
public class BlastActor extends Missile {
    /**
     * A single explosion animation is drawn again on every affected mole.
     */
    private AnimatedSprite2 explosion = new AnimatedSprite2(
            AnimatedSprite2.loadImage("/res/blast"), 8, 1);
    private boolean exploding;

    public BlastActor(Image bodyImg, Image effectImg, GameScreen game) {
        super(bodyImg, effectImg, game);
        explosion.setFrameDelay(0x96);
    }

    public void onHit() {
        if (!landed && !active) {
            this.reset();
            this.landed = true;
        }
    }

    public void onExpire() {
        if (!active) {
            // The active guard makes this run once. Every mole that is not hidden at this moment
            // is hit.
            for (byte i = 0; i < owner.moles.length; i++) {
                if (!owner.moles[i].paused) owner.moles[i].onHit();
            }
            active = true;
            bodyHighlighted = false;
            exploding = true;
            // Unlike BombActor, visible stays true here so update keeps running until the explosion
            // finishes.
            posY = DeviceScreen.height;
        }
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        paintBody(g);
        if (bodyHighlighted) g.drawImage(bodyImage, x, y, GameUtil.anchorCenter);
        if (exploding) {
            // Which moles are hidden is checked on every paint, so the set of moles showing the
            // explosion can change while it plays.
            for (int i = 0; i < owner.moles.length; i++) {
                if (!owner.moles[i].paused) {
                    explosion.draw(g, owner.moles[i].posX - 5, owner.moles[i].posY, GameUtil.anchorBottomLeft);
                }
            }
        }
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
        // This runs whatever the state is. The actor dies only after the explosion animation
        // reports it has finished.
        if (exploding) {
            explosion.update();
            if (explosion.consumeFinished()) {
                explosion.reset();
                exploding = false;
                visible = false;
            }
        }
    }
}
