/*
 * A story menu of five StoryElement entries, four bubbles, an overlay window and a HoleAnimation.
 * All of these are built in init and freed in dispose, so init has to run before update, paint or
 * handleKey use them. Keys and per-frame scrolling go only to currentElement, which the entries
 * switch among themselves; paint draws the background at scrollX and then every part. Each build
 * step in init and loadImages adds 7 to GameUtil.level.
 */
package game;

import engineModule.Screen;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StoryScreen extends Screen {

    private Image backgroundImage;
    private Image backIcon;
    private Image newPlayerIcon;
    private Image freedomIcon;
    private Image storyIcon;
    private Image scoreIcon;
    public HoleAnimation controller;
    public Bubble[] branchButtons;
    public StoryWindow overlay;
    public StoryElement currentElement;
    public StoryElement scoreElement;
    public StoryElement newPlayerElement;
    public StoryElement storyElement;
    public StoryElement freedomElement;
    public StoryElement backElement;
    private Image frameImage;
    /**
     * Horizontal offset of the background image, moved by the current entry's scroll.
     */
    public int scrollX;
    public int scrollSpeed = 3;
    /**
     * One x, y pair for each of the four bubbles, read by index in init.
     */
    private int[][] buttonPositions = new int[][]{
            {200, 145}, {212, 150}, {224, 154}, {237, 157}
    };

    public void init() {
        this.loadImages();
        this.scoreElement = new MenuScreen(this.frameImage,this.scoreIcon, this, 95, 15);
        GameUtil.level += 7;
        this.storyElement = new StoryBranchButton(this.frameImage, this.storyIcon, this, 195, 3);
        GameUtil.level += 7;
        this.newPlayerElement = new NewGameItem(this.frameImage, this.newPlayerIcon, this, 85, 95);
        GameUtil.level += 7;
        this.freedomElement = new StoryModeItem(this.frameImage, this.freedomIcon, this, 171, 73);
        GameUtil.level += 7;
        this.backElement = new Scroller(this.frameImage, this.backIcon, this, 75, 220);
        // The story entry starts as current, so its init runs here. Later switches call init on
        // whichever entry becomes current.
        this.currentElement = this.storyElement;
        this.currentElement.init();
        this.controller = new HoleAnimation(this);
        this.branchButtons = new Bubble[4];

        for(int i = 0; i < this.branchButtons.length; ++i) {
            this.branchButtons[i] = new Bubble(this, this.buttonPositions[i][0], this.buttonPositions[i][1]);
        }

        this.overlay = new StoryWindow(this);
        this.overlay.hide();
        // Together with the six additions in loadImages this makes eleven, so one init adds 77 to
        // GameUtil.level.
        GameUtil.level += 7;
    }

    /**
     * Releases every part built in init and drops the image references before System.gc, so it
     * relies on init having run.
     */
    public void dispose() {
        this.scoreElement.release();
        this.storyElement.release();
        this.newPlayerElement.release();
        this.freedomElement.release();
        this.backElement.release();

        for(int i = 0; i < this.branchButtons.length; ++i) {
            this.branchButtons[i].release();
        }

        this.controller.release();
        this.overlay.release();
        this.backIcon = null;
        this.freedomIcon = null;
        this.newPlayerIcon = null;
        this.storyIcon = null;
        this.scoreIcon = null;
        this.frameImage = null;
        this.backgroundImage = null;

        System.gc();
    }

    public void handleKey(int keyCode) {
        this.currentElement.handleKey(keyCode);
    }

    /**
     * The draw order sets the layering: background, overlay, the five entries, the controller,
     * then the bubbles on top.
     */
    public void paint(Graphics g) {
        g.drawImage(this.backgroundImage, this.scrollX, 0, GameUtil.anchorTopLeft);
        this.overlay.draw(g);
        paintElements(g);
        this.controller.draw(g);

        for(int i = 0; i < this.branchButtons.length; ++i) {
            this.branchButtons[i].drawBubble(g);
        }

    }

    private void paintElements(Graphics g) {
        this.scoreElement.paint(g);
        this.storyElement.paint(g);
        this.newPlayerElement.paint(g);
        this.freedomElement.paint(g);
        this.backElement.paint(g);
    }

    private void loadImages() {
        this.backgroundImage = AnimatedSprite2.loadImage("/res/story/bg");
        GameUtil.level += 7;
        this.frameImage = AnimatedSprite2.loadImage("/res/story/kuang");
        GameUtil.level += 7;
        this.scoreIcon = AnimatedSprite2.loadImage("/res/story/score");
        GameUtil.level += 7;
        this.storyIcon = AnimatedSprite2.loadImage("/res/story/story");
        GameUtil.level += 7;
        this.newPlayerIcon = AnimatedSprite2.loadImage("/res/story/newplayer");
        GameUtil.level += 7;
        this.freedomIcon = AnimatedSprite2.loadImage("/res/story/freedom");
        GameUtil.level += 7;
        this.backIcon = AnimatedSprite2.loadImage("/res/story/backmenu");
    }



    public StoryScreen() {
         // Passes a new LoadingScreen to the base Screen.
         super(new LoadingScreen()); }



    /**
     * Only the current entry scrolls each frame, while the controller, every bubble and the
     * overlay all update.
     */
    public void update() {
        this.currentElement.scroll();
        this.controller.update();

        for(int i = 0; i < this.branchButtons.length; ++i) {
            this.branchButtons[i].update();
        }

        this.overlay.update();
    }

}
