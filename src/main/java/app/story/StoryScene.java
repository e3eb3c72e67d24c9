/*
 * Runs the story map screen. It builds eight map nodes, five clouds, a counter panel and a
 * controller, and places the player on the node at index GameUtil.score. Each frame it updates and
 * draws them under a camera that follows the player. GameUtil.score acts as the shared cursor:
 * keys and updates go only to stages[GameUtil.score], and nodes change it when a walk ends. Keys
 * are dropped while GameUtil.showHelp is set, and they reach the current node only while the
 * controller's state is 0. init must run before update, paint or handleKey.
 */
package app.story;

import engineModule.DeviceScreen;
import engineModule.Screen;
import game.GameUtil;
import game.LoadingScreen;
import game.sprite.AnimatedSprite2;
import app.util.MusicPlayer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StoryScene extends Screen {
    private Cloud[] clouds;
    private int cameraX;
    private int cameraY;
    public CounterPanel hud;
    private Image houseImage;
    private Image panelImage;
    private Image roadImage;
    private Image treeImage;
    public Finger player;
    public StoryItem currentStage;
    public StoryMenu controller;
    public StoryItem[] stages;
    /**
     * The map size in pixels, set to 480 by 398 in init. centerCamera keeps the view inside it.
     */
    private int mapHeight;
    private int mapWidth;
    private String labelText = "返回菜单";

    public void init() {
        this.treeImage = AnimatedSprite2.loadImage("/res/story/tree");
        this.houseImage = AnimatedSprite2.loadImage("/res/story/house");
        this.roadImage = AnimatedSprite2.loadImage("/res/story/road");
        this.panelImage = AnimatedSprite2.loadImage("/res/story/kuang");
        this.mapWidth = 480;
        this.mapHeight = 398;
        // GameUtil.level grows by 3 at three points during init, 9 in all.
        GameUtil.level = GameUtil.level + 3;
        this.hud = new CounterPanel(this.panelImage);
        // The nodes refer to their neighbours by these indices, and GameUtil.score selects one, so
        // GameUtil.score must lie between 0 and 7.
        this.stages = new StoryItem[8];
        this.stages[0] = new StartStage(this);
        this.stages[1] = new Stage0(this);
        this.stages[2] = new Stage1(this);
        this.stages[3] = new Stage2(this);
        this.stages[4] = new Stage3(this);
        this.stages[5] = new StoryPanelFour(this);
        this.stages[6] = new StoryPanelFive(this);
        this.stages[7] = new StoryPanelSix(this);
        // The wait starts on the node the player resumes at, and the player is placed on that same
        // node below.
        this.stages[GameUtil.score].startWait();
        GameUtil.level = GameUtil.level + 3;
        this.controller = new StoryMenu(this, this.panelImage);
        Image cloudImg = AnimatedSprite2.loadImage("/res/story/cloud");
        this.clouds = new Cloud[5];
        for (int i = 0; i < this.clouds.length; i++) {
            this.clouds[i] = new Cloud(cloudImg);
            this.clouds[i].reset(1);
        }
        this.player = new Finger();
        this.player.x = this.stages[GameUtil.score].centerX;
        this.player.y = this.stages[GameUtil.score].centerY;
        centerCamera();
        MusicPlayer.play("/res/music/begin.mid", -1);
        GameUtil.level = GameUtil.level + 3;
    }

    public void dispose() {
        for (int i = 0; i < this.stages.length; i++) {
            this.stages[i].release();
        }
        for (int i2 = 0; i2 < this.clouds.length; i2++) {
            this.clouds[i2].release();
        }
        this.treeImage = null;
        this.houseImage = null;
        this.roadImage = null;
        this.hud = null;
        this.panelImage = null;
        System.gc();
    }

    public StoryScene() {
        super(new LoadingScreen());
    }

    public void handleKey(int i) {
        // While showHelp is set, as it is during a walk between nodes, every key is dropped.
        if (!GameUtil.showHelp) {
            this.controller.onKey(i);
            // The state is checked after the controller has handled the key, so the same key
            // reaches the node only if the controller is in state 0 afterwards.
            if (this.controller.state == 0) {
                this.stages[GameUtil.score].onKey(i);
            }
        }
    }

    public void paint(Graphics g) {
        try {
            g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
            // Layers are drawn back to front, each offset by the camera: four tree tiles from the
            // top, the clouds, six road tiles at map y 326, the house, the nodes, the controller,
            // and the player on top.
            for (int i = 0; i < 4; i++) {
                g.drawImage(this.treeImage, (this.treeImage.getWidth() * i) - this.cameraX, 0 - this.cameraY, GameUtil.anchorTopLeft);
            }
            for (int i2 = 0; i2 < this.clouds.length; i2++) {
                this.clouds[i2].paint(g, this.cameraX, this.cameraY);
            }
            for (int i3 = 0; i3 < 6; i3++) {
                g.drawImage(this.roadImage, (this.roadImage.getWidth() * i3) - this.cameraX, 326 - this.cameraY, GameUtil.anchorTopLeft);
            }
            g.drawImage(this.houseImage, 88 - this.cameraX, 6 - this.cameraY, GameUtil.anchorTopLeft);
            for (int i4 = 0; i4 < this.stages.length; i4++) {
                this.stages[i4].paint(g, this.cameraX, this.cameraY);
            }
            this.controller.paint(g, this.cameraX, this.cameraY);
            this.player.paint(g, this.cameraX, this.cameraY);
        } catch (Exception e) {
        }
    }

    public void update() {
        // The camera is placed from the player's position before this call's step, and then the
        // current node moves the player.
        centerCamera();
        this.stages[GameUtil.score].update();
        for (int i = 0; i < this.clouds.length; i++) {
            this.clouds[i].update();
        }
        this.controller.update();
    }

    // Centers the camera on the player, clamped to the map bounds.
    private void centerCamera() {
        // With a 240-pixel-wide screen, player x 148 gives 28, which lies inside 0 to 240. Player
        // x 400 gives 280, which is clamped to 480 - 240 = 240.
        this.cameraX = this.player.x - (DeviceScreen.width >> 1);
        if (this.cameraX < 0) {
            this.cameraX = 0;
        } else if (this.cameraX > this.mapWidth - DeviceScreen.width) {
            this.cameraX = this.mapWidth - DeviceScreen.width;
        }
        this.cameraY = this.player.y - (DeviceScreen.height >> 1);
        if (this.cameraY < 0) {
            this.cameraY = 0;
        } else if (this.cameraY > this.mapHeight - DeviceScreen.height) {
            this.cameraY = this.mapHeight - DeviceScreen.height;
        }
    }
}
