/*
 * Runs a two-curtain scene change by stepping a SlidePanel and a ScenePanel through a numbered
 * sequence on each update. begin chooses the sequence and must be called before update does
 * anything. Mode 1 starts with the curtains closed and the scene panel coming in. Mode 2 first
 * closes the curtains from fully open and then, depending on GameUtil.stage, either leaves for
 * another screen or runs the same in-and-out sequence. running goes false once both panels report
 * they have finished leaving.
 */
package game.sprite;

import javax.microedition.lcdui.Graphics;
import app.story.StoryScene;
import engineModule.DeviceScreen;
import game.GameScreen;
import game.GameUtil;
import game.MenuScreen2;
import game.StoryScreen2;

/**
 * 场景切换控制器
 */

public class SceneTransition implements Updatable {
    private GameScreen game;
    private byte mode;
    private byte step;
    private SlidePanel slide;
    private ScenePanel panel;
    private boolean running;

    public SceneTransition(GameScreen game) {
        slide = new SlidePanel(game);
        panel = new ScenePanel(game);
        this.game = game;
    }

    /**
     * update and paint use slide and panel with no null check, so this must not run while the
     * transition can still be stepped or drawn.
     */
    public void dispose() {
        slide.release();
        slide = null;
        panel.release();
        panel = null;
        game = null;
    }

    public void paint(Graphics g) {
        if (!running) return;
        slide.paint(g);
        panel.paint(g);
    }

    public void begin(byte type) {
        mode = type;
        running = true;
        step = 1;
    }

    public void update() {
        if (!running) return;
        if (mode == 1) {
            runPhaseOne();
        } else if (mode == 2) {
            runPhaseTwo();
        }
    }

    private void runPhaseOne() {
        switch (step) {
            case 1:
                slide.showAll();
                panel.reset();
                step = 2;
                break;
            case 2:
                panel.step();
                // The curtains start opening only once the scene panel has finished coming in, and
                // the backdrop is reset behind them at that moment.
                if (panel.inDone) {
                    slide.hide();
                    panel.hide();
                    game.backdrop.reset();
                    step = 3;
                }
                break;
            case 3:
                slide.step();
                panel.step();
                if (slide.hideDone && panel.outDone) {
                    running = false;
                }
                break;
            default:
                break;
        }
    }

    private void runPhaseTwo() {
        switch (step) {
            case 1:
                slide.reset();
                step = 2;
                break;
            case 2:
                slide.step();
                // At this point the curtains have met at the centre; at a width of 240, closing
                // from 0 and 240 takes 61 steps and ends at 121 and 119.
                if (slide.slideDone) {
                    // A stage other than 0, 1 or 2 leaves step at 2, so the transition keeps
                    // stepping the closed curtains and never finishes.
                    if (GameUtil.stage == 0) {
                        if (GameUtil.victory) {
                            // selectedChar is only ever raised: with roundNumber 5 and
                            // selectedChar 2, both selectedChar and score become 4.
                            if (GameUtil.selectedChar < game.roundNumber - 1) {
                                GameUtil.selectedChar = game.roundNumber - 1;
                                GameUtil.score = GameUtil.selectedChar;
                            }
                            game.updateRanking();
                            GameUtil.victory = false;
                            MenuScreen2.popOverlays();
                            MenuScreen2.showScreen(new StoryScene());
                        } else {
                            slide.showAll();
                            panel.reset();
                            step = 3;
                        }
                    } else if (GameUtil.stage == 1) {
                        if (game.roundNumber < 7) {
                            slide.showAll();
                            panel.reset();
                            step = 3;
                        } else {
                            slide.visible = true;
                            // These are the closed positions used when slideDone is set, so the
                            // curtains stay drawn shut across the screen switch.
                            slide.rightEdge = (DeviceScreen.width >> 1) - 1;
                            slide.leftEdge = (DeviceScreen.width >> 1) + 1;
                            MenuScreen2.setScreen(new StoryScreen2(7));
                        }
                    } else if (GameUtil.stage == 2) {
                        slide.showAll();
                        panel.reset();
                        step = 3;
                    }
                }
                break;
            case 3:
                panel.step();
                if (panel.inDone) {
                    slide.hide();
                    panel.hide();
                    game.backdrop.reset();
                    step = 4;
                }
                break;
            case 4:
                slide.step();
                panel.step();
                if (slide.hideDone && panel.outDone) {
                    running = false;
                }
                break;
            default:
                break;
        }
    }
}
