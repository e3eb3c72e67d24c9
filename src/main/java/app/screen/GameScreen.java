/*
 * Holds every stage part and shared asset as a field, and passes itself to the parts so they can
 * read and change this state. onLoad builds each missing part and registers it in hotspots, which
 * are drawn sorted by y, and in updatables, which are updated every tick in registration order.
 * onLoad then either restores the level from record "1" or flags the help screen for a new game.
 * Key input goes to primaryTick and primaryValue, which onLoad sets to the player. recordScore
 * keeps the best-score table, and spawnMice activates idle mice up to spawnLimit.
 */
package app.screen;

import app.stage.Hotspot;
import app.stage.SlidingSprite;
import app.stage.PointerMeter;
import app.stage.SegmentedBarrier;
import app.stage.NullListener;
import app.stage.BloodPanel;
import app.stage.ScoreBanner;
import app.stage.ValueListener;
import app.stage.TimedEffect;
import app.stage.Updatable;
import app.stage.NoOpListener;
import app.stage.CountdownTimer;
import app.stage.Door;
import app.stage.Hazard;
import app.stage.LevelData;
import app.stage.LampIndicator;
import app.stage.FrameAnimator;
import app.stage.PlaneSpawner;
import app.stage.Sequencer;
import app.stage.Tickable;
import app.stage.Mouse;
import app.stage.ScreenShake;
import app.stage.Projectile;
import app.stage.MouseImages;
import app.stage.Player2;
import app.stage.RepeatedImage;
import app.game.CarImages;
import app.game.GameLevel;
import app.util.MusicPlayer;
import app.util.SettingStore;
import engineModule.DeviceScreen;
import engineModule.SceneAdapter;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Game scene. onLoad builds every part lazily, onTick advances the parts each frame, paint draws
 * them back to front, and onUnload tears them all down so the next onLoad rebuilds them.
 */
public class GameScreen extends SceneAdapter {
    public Image addImage;

    private int[] saveData;
    public int score;
    public Tickable primaryTick;
    public ValueListener primaryValue;
    public Tickable secondaryTick;
    public ValueListener secondaryValue;
    public boolean locked;
    public Mouse[] mice;
    public Player2 player;
    public boolean finished;
    public int pendingBonus;
    public StageController stageController;
    private Image seedImage;
    public Image moneyImage;
    public FrameAnimator timeFont, seedFont, tgFont, scoreFont;
    public int initialStage = 1;
    public int seedCount;
    public int level = 1;
    public Sequencer sequencer;
    public Projectile projectile;
    public PointerMeter pointerMeter;
    public RepeatedImage[] railTiles;
    public Image balloonImage, seedBagImage, clockImage, mineImage, medkitImage;
    private MouseImages mouseImages;
    private Image[] thingImages, banshouImages;
    public SegmentedBarrier[] barriers;
    public Door[] doors;
    public BloodPanel bloodPanel;
    private FloorBackground floor;
    private FrameBorder cage;
    /**
     * Set by onLoad for a new game and consumed by the next onTick, which switches to the help
     * screen.
     */
    private boolean pendingTransition;
    public int spawnLimit;
    /**
     * The fields named popup* describe the single floating popup that showPopup starts and
     * drawPopup animates.
     */
    private boolean popupActive;
    public PlaneSpawner planeSpawner;
    public int horizon = 155;
    private int popupValue;
    private Image menuImage, caidanButtonImage;
    public Hazard[] hazards;
    private int popupX;
    public SlidingSprite[] slidingSprites;
    private int popupY;
    private Image[] screenHoleImages;
    public Image minusImage;
    private Image arrowBanImage;
    public ScreenShake screenShake;
    public LevelClearScreen levelClear;
    public FlashEffect flash;
    public CountdownTimer countdown;
    public Image popupIcon;
    public Image popupFrame;
    private int popupTimer;
    public TimedEffect[] timedEffects;
    public BlinkingCounter blinkingCounter;
    private Image railImage;
    private Image[] smogImages;
    private ScoreBanner scoreBanner;
    /**
     * hotspots lists the objects that drawHotspots paints in y order, and sortedHotspots is its
     * per-frame sorted copy. updatables lists every part that onTick updates.
     */
    public Vector extraObjects;
    public Vector updatables;
    public Vector hotspots;
    public Vector sortedHotspots;
    public int timer, throwRange, targetTime;
    /**
     * Scratch string reused by drawNumber and drawNumberPadded on each call.
     */
    private String label;

    /**
     * Starts the level-clear sequence and advances level only when the game is not finished and
     * every mouse is inactive; a single active mouse returns early.
     */
    public void checkLevelClear() {
        if (finished) {
            return;
        }
        for (int i = 0; i < mice.length; i++) {
            if (!mice[i].inactive) {
                return;
            }
        }
        levelClear.startClear();
        level++;
    }

    /**
     * Passes a LoadingScreen to the scene base, marks the game as initialized so onTick updates
     * every part, and clears any held key state.
     */
    public GameScreen() {
        super(new LoadingScreen());
        GameUtil.initialized = true;
        DeviceScreen.keyState = 0;
        // Ten slots, matching the saved record layout that onLoad reads and recordScore writes.
        saveData = new int[10];
    }

    /**
     * Splits a packed table entry: which 0 gives the upper 16 bits (the score), 1 gives the lower
     * 16 bits (the level), and any other value gives 0. Example: 458755 = (7 << 16) | 3 unpacks to
     * 7 and 3.
     */
    private int unpackPart(int value, int which) {
        switch (which) {
            case 0:
                return value >> 16 & 0xFFFF;
            case 1:
                return value & 0xFFFF;
        }
        return 0;
    }

    /**
     * Called on each paint. The popup rises 2 px per frame and is drawn at timer values 0, 2, …
     * 30, which is 16 frames, before it switches itself off.
     */
    public void drawPopup(Graphics g) {
        if (popupActive) {
            g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
            g.drawImage(popupFrame, popupX - 5, popupY + 6 - popupTimer, GameUtil.anchorRightCenter);
            g.drawImage(popupIcon, popupX, popupY - popupTimer, GameUtil.anchorTopLeft);

            // The value is drawn right-aligned, with its last digit at popupX + 36 and each
            // earlier digit 19 px further left.
            drawNumber(g, tgFont, popupValue, popupX + 36, popupY - popupTimer, 19, GameUtil.anchorTopLeft);

            popupTimer += 2;
            if (popupTimer > 30) {
                popupActive = false;
            }
        }
    }

    /**
     * Only one popup exists at a time, so a new call replaces any popup still rising and restarts
     * it from its base position.
     */
    public void showPopup(Image frame, Image icon, int value, int x, int y) {
        popupActive = true;
        popupFrame = frame;
        popupIcon = icon;
        popupValue = value;
        popupX = x;
        popupY = y;
        popupTimer = 0;
    }

    /**
     * Each step adds to GameUtil.progress for the loading screen, 114 in all across the method.
     * Every part is built only while its field is null, so onLoad can run again without
     * duplicating registrations.
     */
    public void onLoad() {
        if (floor == null) {
            floor = new FloorBackground();
        }
        if (cage == null) {
            cage = new FrameBorder();
        }

        GameUtil.progress += 3;
        if (levelData == null) {
            levelData = new LevelData();
        }
        GameUtil.progress += 3;

        // Runs on every onLoad and must come before the parts below, which take these images and
        // fonts in their constructors.
        loadImages();

        GameUtil.progress += 3;
        if (hotspots == null) {
            hotspots = new Vector();
        }

        if (sortedHotspots == null) {
            sortedHotspots = new Vector();
        }

        GameUtil.progress += 3;
        if (updatables == null) {
            updatables = new Vector();
        }

        GameUtil.progress += 3;
        if (extraObjects == null) {
            extraObjects = new Vector();
        }

        // The six barriers share thingImages and are only drawn, through hotspots; they are not in
        // updatables.
        if (barriers == null) {
            barriers = new SegmentedBarrier[6];
            int i = 0;
            do {
                if (i >= barriers.length) {
                    break;
                }
                barriers[i] = new SegmentedBarrier(thingImages);
                i++;
            } while (true);
            i = 0;
            do {
                if (i >= barriers.length) {
                    break;
                }
                hotspots.addElement(barriers[i]);
                i++;
            } while (true);
        }
        GameUtil.progress += 3;

        // The four doors are created but not registered in either list, so this scene neither
        // updates nor paints them.
        if (doors == null) {
            doors = new Door[4];
            for (int i = 0; i < doors.length; i++) {
                doors[i] = new Door();
            }
        }

        if (mouseImages == null) {
            mouseImages = new MouseImages();
        }
        GameUtil.progress += 3;

        // Each of the five mice gets its index and is both drawn y-sorted and updated every tick.
        if (mice == null) {
            mice = new Mouse[5];
            byte b = 0;
            do {
                if (b >= mice.length) {
                    break;
                }
                mice[b] = new Mouse(b, mouseImages, this);
                hotspots.addElement(mice[b]);
                updatables.addElement(mice[b]);
                b++;
            } while (true);
        }
        GameUtil.progress += 3;

        // The train runs on railTiles[0] and brings mice from the mice array; its cars are drawn
        // as hotspots.
        if (train == null) {
            // The car images exist only with the train, and onUnload releases them after disposing
            // of the train.
            carImages = new CarImages();
            train = new GameLevel(this, mice, carImages);
            for (int i = 0; i < train.actors.length; i++) {
                hotspots.addElement(train.actors[i]);
            }
            updatables.addElement(train);
        }

        if (bloodPanel == null) {
            bloodPanel = new BloodPanel(this);
            // reset runs once, right after creation; a reloaded scene gets a fresh panel because
            // onUnload nulls it.
            bloodPanel.reset();
            updatables.addElement(bloodPanel);
        }
        GameUtil.progress += 3;

        if (pointerMeter == null) {
            pointerMeter = new PointerMeter(this);
            updatables.addElement(pointerMeter);
        }
        GameUtil.progress += 3;

        if (player == null) {
            player = new Player2(this);
            updatables.addElement(player);
        }
        GameUtil.progress += 3;

        if (projectile == null) {
            projectile = new Projectile(this, seedImage);
            updatables.addElement(projectile);
        }
        GameUtil.progress += 3;

        // onCommand and onKeyReleased use only the primary handlers, so key presses and releases
        // reach the player.
        if (primaryTick == null) {
            primaryTick = player;
            secondaryTick = new NullListener();
        }
        GameUtil.progress += 3;

        if (primaryValue == null) {
            primaryValue = player;
            secondaryValue = new NoOpListener();
        }
        GameUtil.progress += 3;

        // Both rail tiles use railImage, which loadImages must already have loaded.
        if (railTiles == null) {
            railTiles = new RepeatedImage[2];
            int i = 0;
            do {
                if (i >= railTiles.length) {
                    break;
                }
                railTiles[i] = new RepeatedImage(railImage);
                i++;
            } while (true);
        }
        GameUtil.progress += 3;
        GameUtil.progress += 3;

        // The lamp is drawn with the hotspots and updated each tick; spawnMice checks lamp.active.
        if (lamp == null) {
            lamp = new LampIndicator(this);
            hotspots.addElement(lamp);
            updatables.addElement(lamp);
        }
        GameUtil.progress += 3;

        if (hazards == null) {
            hazards = new Hazard[2];
            byte b = 0;
            do {
                if (b >= hazards.length) {
                    break;
                }
                hazards[b] = new Hazard(this, banshouImages, b);
                hotspots.addElement(hazards[b]);
                b++;
            } while (true);
        }
        GameUtil.progress += 3;
        GameUtil.progress += 3;

        // The flash is updated with the others but painted explicitly in paint, above the sliding
        // sprites.
        if (flash == null) {
            flash = new FlashEffect();
            updatables.addElement(flash);
        }
        GameUtil.progress += 4;

        if (countdown == null) {
            countdown = new CountdownTimer(this, timeFont);
            updatables.addElement(countdown);
        }
        GameUtil.progress += 3;

        if (blinkingCounter == null) {
            blinkingCounter = new BlinkingCounter(this, seedFont, seedImage);
            updatables.addElement(blinkingCounter);
        }
        GameUtil.progress += 3;

        if (planeSpawner == null) {
            planeSpawner = new PlaneSpawner(this);
            updatables.addElement(planeSpawner);
            hotspots.addElement(planeSpawner);
        }
        GameUtil.progress += 3;

        if (sequencer == null) {
            sequencer = new Sequencer(this);
            updatables.addElement(sequencer);
        }
        GameUtil.progress += 3;

        // The score banner is never registered in updatables; it is only painted.
        if (scoreBanner == null) {
            scoreBanner = new ScoreBanner(this);
        }
        GameUtil.progress += 3;

        if (levelClear == null) {
            levelClear = new LevelClearScreen(this);
            updatables.addElement(levelClear);
        }
        GameUtil.progress += 3;

        if (menuImage == null) {
            menuImage = FrameAnimator.loadImage("/res/caidan");
            caidanButtonImage = FrameAnimator.loadImage("/res/caidanButton");
        }
        GameUtil.progress += 28;

        // Five effects share screenHoleImages; paint loops over a fixed 5 that matches this count.
        if (timedEffects == null) {
            timedEffects = new TimedEffect[5];
            int i = 0;
            do {
                if (i >= 5) {
                    break;
                }
                timedEffects[i] = new TimedEffect(screenHoleImages);
                i++;
            } while (true);
            i = 0;
            do {
                if (i >= 5) {
                    break;
                }
                updatables.addElement(timedEffects[i]);
                i++;
            } while (true);
        }

        // The screen shake is not in updatables; its paint call runs first in each frame.
        if (screenShake == null) {
            screenShake = new ScreenShake();
        }

        if (slidingSprites == null) {
            slidingSprites = new SlidingSprite[2];
            int i = 0;
            do {
                if (i >= slidingSprites.length) {
                    break;
                }
                slidingSprites[i] = new SlidingSprite(arrowBanImage);
                updatables.addElement(slidingSprites[i]);
                i++;
            } while (true);
        }

        // Registered last, so on a fresh load the stage controller updates after every other part
        // within the same tick.
        if (stageController == null) {
            stageController = new StageController(this);
            updatables.addElement(stageController);
        }
        GameUtil.progress += 4;

        // A new game starts at level 1 and opens the help screen on the first tick; otherwise the
        // level comes from slot 5 of record "1", which recordScore writes.
        if (GameUtil.newGame) {
            level = 1;
            pendingTransition = true;
        } else {
            saveData = SettingStore.read("1", saveData, 1);
            level = saveData[5];
            System.out.println(new StringBuffer().append("tg  ").append(level).toString());
        }

        // A speed of 0 is treated as unset and becomes 5.
        if (GameUtil.mouseSpeed == 0) {
            GameUtil.mouseSpeed = 5;
        }

        // The sequencer starts only after every part it may drive exists.
        sequencer.start();
        GameUtil.progress += 3;
        MusicPlayer.play("/res/music/game.mid", -1);
    }

    /**
     * Tears down everything onLoad built. It must only run after onLoad, since most fields are
     * dereferenced without a null check. Parts are released before the images and vectors they
     * share.
     */
    public void onUnload() {
        // The stage controller is released first, before any of the parts it was built alongside.
        stageController.releaseGame();
        stageController = null;

        if (slidingSprites != null) {
            for (int i = 0; i < slidingSprites.length; i++) {
                slidingSprites[i] = null;
            }
            slidingSprites = null;
        }

        screenShake = null;

        if (timedEffects != null) {
            for (int i = 0; i < timedEffects.length; i++) {
                timedEffects[i] = null;
            }
            timedEffects = null;
        }

        menuImage = null;
        caidanButtonImage = null;

        levelClear.release();
        levelClear = null;

        scoreBanner.release();
        scoreBanner = null;

        sequencer.dispose();
        sequencer = null;

        planeSpawner.release();
        planeSpawner = null;

        blinkingCounter.release();
        blinkingCounter = null;

        countdown.release();
        countdown = null;

        // The flash, the screen shake, the doors and the rail tiles hold no release call here and
        // are simply dropped.
        flash = null;

        lamp.release();
        lamp = null;

        if (hazards != null) {
            for (int i = 0; i < hazards.length; i++) {
                hazards[i].release();
                hazards[i] = null;
            }
            hazards = null;
        }

        if (railTiles != null) {
            for (int i = 0; i < railTiles.length; i++) {
                railTiles[i] = null;
            }
            railTiles = null;
        }

        secondaryValue = null;
        primaryValue = null;
        secondaryTick = null;
        primaryTick = null;

        projectile.release();
        projectile = null;

        player.release();
        player = null;

        pointerMeter.release();
        pointerMeter = null;

        bloodPanel.release();
        bloodPanel = null;

        train.dispose();
        train = null;
        // The car images are released only after the train that draws them is disposed of.
        carImages.releaseImages();
        carImages = null;

        if (mice != null) {
            for (int i = 0; i < mice.length; i++) {
                mice[i].release();
                mice[i] = null;
            }
            mice = null;
        }

        mouseImages.releaseImages();
        mouseImages = null;

        if (barriers != null) {
            for (int i = 0; i < barriers.length; i++) {
                barriers[i].release();
                barriers[i] = null;
            }
            barriers = null;
        }
        doors = null;

        // The registration vectors are emptied only after every registered part has been released.
        extraObjects.removeAllElements();
        extraObjects = null;

        updatables.removeAllElements();
        updatables = null;
        sortedHotspots.removeAllElements();
        sortedHotspots = null;
        hotspots.removeAllElements();
        hotspots = null;
        releaseImages();

        levelData = null;
        floor = null;
        cage = null;

        // Asks the VM to reclaim the dropped images before the next scene loads.
        System.gc();
    }

    /**
     * Every command is ignored while GameUtil.inputLocked is set. Otherwise the player sees it
     * first, then command 4 also resets the plane spawner, and command 4096 opens MainMenu with
     * the current score and level.
     */
    public void onCommand(int cmd) {
        if (GameUtil.inputLocked) {
            return;
        }

        primaryTick.onKeyPressed(cmd);

        switch (cmd) {
            case 4:
                planeSpawner.reset();
                break;

            case 4096:
                GameUtil.fromMenu = true;
                ScreenManager.resize(DeviceScreen.width, DeviceScreen.height);
                ScreenManager.setScreen(new MainMenu(this, score, level));
                break;
        }
    }

    public void onKeyReleased(int keyCode) {
        primaryValue.onKeyReleased(keyCode);
    }

    /**
     * Paints back to front: the shake and floor, the rails, the y-sorted hotspots, then the mice
     * marked fleeing on top of them. Next come the projectile, the player and the HUD, and then
     * the overlays, with the sequencer last so it sits above everything.
     */
    public void paint(Graphics g) {
        screenShake.paint(g);
        floor.paint(g);
        for (int i = 0; i < railTiles.length; i++) {
            railTiles[i].paint(g);
        }

        drawHotspots(g);

        for (byte b = 0; b < mice.length; b++) {
            if (mice[b].fleeing) {
                mice[b].paint(g);
            }
        }

        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);

        projectile.paint(g);
        player.paint(g);
        countdown.paint(g);

        g.drawImage(caidanButtonImage, 0, 1, GameUtil.anchorTopLeft);
        g.drawImage(menuImage, 9, 3, GameUtil.anchorTopLeft);
        train.paint(g);
        cage.draw(g);

        bloodPanel.paint(g);
        pointerMeter.paint(g);
        blinkingCounter.paint(g);
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);

        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        scoreBanner.paint(g);
        drawPopup(g);
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);

        for (int i = 0; i < slidingSprites.length; i++) {
            slidingSprites[i].paint(g);
        }

        flash.paint(g);
        levelClear.paint(g);

        for (int i = 0; i < 5; i++) {
            timedEffects[i].paint(g);
        }

        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        sequencer.paint(g);
    }

    /**
     * Pads values below 10 with a leading 0 and draws the digits from right to left, the last
     * digit at x and each earlier one spacing px further left. Each digit's value is the frame
     * index. Example: 7 with spacing 10 draws 7 at x and 0 at x - 10.
     */
    public void drawNumberPadded(Graphics g, FrameAnimator frameAnimator, int value, int x, int y, int spacing, int anchor) {
        if (value < 10) {
            label = new StringBuffer().append("0").append(String.valueOf(value)).toString();
        } else {
            label = String.valueOf(value);
        }
        int start = label.length() - 1;
        for (int idx = start; idx >= 0; idx--) {
            int offset = start - idx;
            int posX = x - offset * spacing;
            int digit = Integer.parseInt(String.valueOf(label.charAt(idx)));
            frameAnimator.drawAnchored(g, posX, y, anchor, digit, 0);
        }

    }

    /**
     * Draws the value without padding, right-aligned at x. Example: 125 with spacing 19 draws 5 at
     * x, 2 at x - 19 and 1 at x - 38.
     */
    public void drawNumber(Graphics g, FrameAnimator frameAnimator, int value, int x, int y, int spacing, int anchor) {
        label = String.valueOf(value);
        int start = label.length() - 1;
        for (int idx = start; idx >= 0; idx--) {
            int offset = start - idx;
            int posX = x - offset * spacing;
            int digit = Integer.parseInt(String.valueOf(label.charAt(idx)));
            frameAnimator.drawAnchored(g, posX, y, anchor, digit, 0);
        }
    }

    // Paints the active hotspots ordered by their y coordinate.
    private void drawHotspots(Graphics g) {
        // The sorted list is rebuilt from scratch every frame, so changes in y or active take
        // effect on the next paint.
        sortedHotspots.removeAllElements();
        nextHotspot:
        for (int i = 0; i < hotspots.size(); i++) {
            Hotspot sprite = (Hotspot) hotspots.elementAt(i);
            if (!sprite.active) {
                continue;
            }
            // Insertion sort: an active hotspot goes before the first sorted entry with a larger
            // y, or at the end if there is none. Equal y values keep the order of hotspots.
            // Example: sorted ys 10, 30 plus a new 20 give 10, 20, 30.
            if (sortedHotspots.size() >= 1) {
                Enumeration enums = sortedHotspots.elements();
                do {
                    if (!enums.hasMoreElements()) {
                        continue nextHotspot;
                    }
                    Hotspot spriteList = (Hotspot) enums.nextElement();
                    Hotspot sprite2 = (Hotspot) hotspots.elementAt(i);
                    if (sprite2.y < spriteList.y) {
                        // The enumeration is abandoned right after the insert, so changing the
                        // vector during it does no harm.
                        sortedHotspots.insertElementAt(sprite2, sortedHotspots.indexOf(spriteList));
                        continue nextHotspot;
                    }
                    if (sortedHotspots.indexOf(spriteList) != sortedHotspots.size() - 1) {
                        continue;
                    }
                    sortedHotspots.addElement(sprite2);
                    continue nextHotspot;
                } while (true);
            }

            // Reached only while the sorted list is still empty; the first active hotspot goes
            // straight in.
            sortedHotspots.addElement(hotspots.elementAt(i));
        }

        Enumeration enums2 = sortedHotspots.elements();
        while (enums2.hasMoreElements()) {
            Hotspot sprite3 = (Hotspot) enums2.nextElement();
            sprite3.paint(g);
        }
    }

    /**
     * Shifts a part into place for a table entry: which 0 moves the score into the upper 16 bits
     * and 1 leaves the level as is. Their sum is score << 16 | level; for example, score 7 and
     * level 3 give 458752 + 3 = 458755.
     */
    private int packPart(int value, int which) {
        switch (which) {
            case 0:
                return value << 16;
            case 1:
                return value;
        }
        return 0;
    }

    /**
     * Drops the shared image and font references so the garbage collection at the end of onUnload
     * can reclaim them.
     */
    private void releaseImages() {
        addImage = null;
        minusImage = null;
        seedImage = null;
        moneyImage = null;
        timeFont = null;
        seedFont = null;
        tgFont = null;
        scoreFont = null;
        thingImages = null;
        screenHoleImages = null;
        banshouImages = null;
        arrowBanImage = null;
        smogImages = null;
        seedBagImage = null;
        clockImage = null;
        balloonImage = null;
        mineImage = null;
        medkitImage = null;
    }

    private void loadImages() {
        addImage = FrameAnimator.loadImage("/res/add");
        minusImage = FrameAnimator.loadImage("/res/minus");
        seedImage = FrameAnimator.loadImage("/res/seed");
        moneyImage = FrameAnimator.loadImage("/res/money0");
        // The digit fonts are drawn with each digit 0 to 9 passed as the frame index.
        timeFont = new FrameAnimator(FrameAnimator.loadImage("/res/n_Time"), 10, 1);
        seedFont = new FrameAnimator(FrameAnimator.loadImage("/res/n_Seed"), 10, 1);
        tgFont = new FrameAnimator(FrameAnimator.loadImage("/res/n_Tg"), 10, 1);
        scoreFont = new FrameAnimator(FrameAnimator.loadImage("/res/n_Score"), 10, 1);

        thingImages = FrameAnimator.loadFrames("/res/things", 8);
        screenHoleImages = FrameAnimator.loadFrames("/res/screenkong", 3);
        banshouImages = FrameAnimator.loadFrames("/res/banshou", 2);
        arrowBanImage = FrameAnimator.loadImage("/res/arrowban");
        smogImages = FrameAnimator.loadFrames("/res/smog/smog", 6);

        seedBagImage = FrameAnimator.loadImage("/res/guazi");
        clockImage = FrameAnimator.loadImage("/res/clock");
        balloonImage = FrameAnimator.loadImage("/res/ballute");
        mineImage = FrameAnimator.loadImage("/res/dilei");
        medkitImage = FrameAnimator.loadImage("/res/yaobao");

        railImage = FrameAnimator.loadImage("/res/rail");
    }

    /**
     * Normally every registered part updates, in registration order. When GameUtil.initialized is
     * false, only mice with catching set update. A pending new-game transition runs after the
     * tick's updates.
     */
    public void onTick() {
        if (GameUtil.initialized) {
            // The loop body is empty: the increment expression performs each update call.
            for (Enumeration vect = updatables.elements(); vect.hasMoreElements(); ((Updatable) vect.nextElement()).update()) {
                ;
            }

        } else {
            for (byte i = 0; i < mice.length; i++) {
                if (mice[i].catching) {
                    mice[i].update();
                }
            }

        }
        if (pendingTransition) {
            pendingTransition = false;
            GameUtil.fromMenu = true;
            ScreenManager.resize(DeviceScreen.width, DeviceScreen.height);
            ScreenManager.setScreen(new HelpScreen(true));
        }
    }

    /**
     * Record layout: slots 0 to 4 are a best-first table with score<<16 | level per entry. Slots 5
     * to 9 hold level, mouse speed, level count, best combo and bonus.
     */
    public void recordScore() {
        // skipInsert is set when an empty slot meets a zero score.
        int skipInsert = 0;
        // Falls back to a fresh 10-slot array as the default, so a missing record acts as an empty
        // table.
        int[] prevScores = SettingStore.read("1", new int[10], 1);
        prevScores[5] = level;
        prevScores[6] = GameUtil.mouseSpeed;
        prevScores[7] = GameUtil.levelCount;
        prevScores[8] = GameUtil.bestCombo;
        prevScores[9] = GameUtil.bonus;
        byte index = 0;
        // Finds the first entry whose score is below the current one, shifts the entries under it
        // down one, drops slot 4, and inserts the new entry. Example: scores 90, 50, 20, 0, 0 with
        // a new 60 become 90, 60, 50, 20, 0.
        do {
            if (index >= 5) {
                break;
            }
            int stored = prevScores[index];
            // Empty slots hold 0 and are compared as score 0.
            if (stored > 0) {
                stored = unpackPart(prevScores[index], 0);
            }
            if (stored == 0 && score == 0) {
                skipInsert = 1;
            }
            if (score > stored) {
                if (skipInsert == 0) {
                    int packed = packPart(score, 0) + packPart(level, 1);
                    for (int i = 4; i > index; i--) {
                        prevScores[i] = prevScores[i - 1];
                    }

                    prevScores[index] = packed;
                    SettingStore.write("1", prevScores, 1);
                }
                break;
            }
            index++;
        } while (true);
        // Written unconditionally, so slots 5 to 9 are saved even when the score makes no table
        // entry.
        SettingStore.write("1", prevScores, 1);
    }

    public void spawnMice() {
        if (finished) {
            return;
        }
        // A stage with a lamp starts its signal instead, unless a signal or train run is under way
        // (trainRunActive, cleared when the run ends); the train brings the mice unless every lever is hit.
        if (lamp.active && !GameUtil.trainRunActive) {
            GameUtil.trainRunActive = true;
            lamp.reset();
            return;
        }
        int spawned = 0;
        int activeCount = 0;
        // A spawnLimit of zero or less spawns nothing.
        int limit = spawnLimit > 0 ? spawnLimit : 0;
        if (limit > 0) {
            int i, j;
            for (j = 0; j < mice.length; j++) {
                if (!mice[j].inactive) {
                    activeCount++;
                }
            }
            // Nothing spawns when the active mice already reach the limit.
            if (activeCount >= limit) {
                return;
            }

            // Idle mice are taken from index 0 up, each entering from the left or right with
            // roughly even odds. At most 3 spawn per call, and never more than the room left under
            // the limit. Example: a limit of 4 with 2 active spawns 2.
            for (i = 0; i < mice.length; i++) {
                if (mice[i].inactive) {
                    if (GameUtil.randomRange(1, 100) > 50) {
                        mice[i].initGame();
                        mice[i].spawnLeft();
                    } else {
                        mice[i].initGame();
                        mice[i].spawnRight();
                    }
                    spawned++;
                    if (spawned > 2) {
                        return;
                    }
                    if (spawned >= limit - activeCount) {
                        return;
                    }
                }
            }

        }
    }

    public LampIndicator lamp;
    public GameLevel train;
    private CarImages carImages;
    public int elapsed;
    public LevelData levelData;
}
