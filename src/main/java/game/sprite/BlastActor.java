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
        if (!cache && !blinking) {
            this.reset();
            this.cache = true;
        }
    }

    public void onExpire() {
        if (!blinking) {
            // The blinking guard makes this run once. Every mole that is not hidden at this moment
            // is hit.
            for (byte i = 0; i < owner.moles.length; i++) {
                if (!owner.moles[i].hidden) owner.moles[i].hit();
            }
            blinking = true;
            readyDart = false;
            exploding = true;
            // Unlike BombActor, alive stays true here so update keeps running until the explosion
            // finishes.
            midY = DeviceScreen.height;
        }
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        paintBody(g);
        if (readyDart) g.drawImage(bodyImage, x, y, GameUtil.BOTH);
        if (exploding) {
            // Which moles are hidden is checked on every paint, so the set of moles showing the
            // explosion can change while it plays.
            for (int i = 0; i < owner.moles.length; i++) {
                if (!owner.moles[i].hidden) {
                    explosion.draw(g, owner.moles[i].midX - 5, owner.moles[i].midY, GameUtil.BRICK_SPACING);
                }
            }
        }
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
        // This runs whatever the step is. The actor dies only after the explosion animation
        // reports it has finished.
        if (exploding) {
            explosion.update();
            if (explosion.consumeFinished()) {
                explosion.reset();
                exploding = false;
                alive = false;
            }
        }
    }
}
