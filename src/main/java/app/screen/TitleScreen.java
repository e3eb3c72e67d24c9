/*
 * Builds and runs the title menu. onLoad creates record "1" with defaults or copies its slots 6–9
 * into GameUtil, loads images once, raises GameUtil.progress by 10 eight times and starts the
 * title music. Until a command arrives, onTick blinks a character image once a second; the first
 * command only sets GameUtil.introShown, after which the seven sliders are drawn and updated each
 * tick. Codes 2/65536 and 128/131072 move selection to the previous or next slider and hand it a
 * random sprite from menuItems. Codes 4096, 16 and 32768 act on the selected slider only once its
 * direction is 0.
 */
package app.screen;

import app.stage.AnimatedSprite;
import app.stage.Drawable;
import app.stage.FrameAnimator;
import app.stage.HudOverlay;
import app.stage.MouseSprite;
import app.util.MusicPlayer;
import app.util.SettingStore;
import engineModule.SceneAdapter;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleScreen extends SceneAdapter
{
    private Image background;
    private Image[] mouseCImages;
    private Image[] mouseFImages;
    private Image[] mouseHImages;
    private Image starImage;
    private Image[] mouseAImages;
    private Image[] mouseBImages;
    public Drawable[] menuItems;
    private Image petalImage;
    private int petalX;
    private int petalY;
    private Image titleImage;
    private boolean blinkOn;
    /**
     * Starts at 0, so the first tick before the intro ends toggles blinkOn at once.
     */
    private long lastBlinkTime;
    private Image characterImage;
    private Image[] moveIcons;
    private Image buttonBaseImage;
    private Slider[] buttons;
    /**
     * Index into buttons of the selected slider; its initial 0 matches the slider activated in
     * onLoad.
     */
    private byte selectedButton;
    /**
     * Index into menuItems last handed to a slider; each new pick in onCommand must differ from
     * it.
     */
    private int previousIndex;
    private int selectedIndex;
    private int buttonTop = 50;
    /**
     * Snapshot of record "1" taken in onLoad; onCommand reads slot 5 from it, so later writes to
     * the record are not seen here.
     */
    private int[] saveData;

    public TitleScreen()
    {
        super(new LoadingScreen());
        saveData = new int[10];
        // The petal is drawn anchored bottom-right at these coordinates, so it sits against the
        // right edge 3 px above the bottom.
        petalX = DeviceScreen.width;
        petalY = DeviceScreen.height - 3;
    }

    public void onLoad()
    {
        // On first run all five ranked slots and slot 5 get -1, marking no ranking and no saved
        // game, and slot 6 gets 4. These defaults are only written, not copied into GameUtil, so
        // mouseSpeed keeps its current value.
        if (!SettingStore.exists("1"))
        {
            for (int i = 0; i < 5; i++)
                saveData[i] = -1;

            saveData[5] = -1;
            saveData[6] = 4;
            saveData[7] = 0;
            saveData[8] = 0;
            saveData[9] = 0;
            SettingStore.write("1", saveData, 1);
        }
        else
        {
            // Slots 6–9 feed GameUtil in the same order that DialogScreen.saveProgress writes
            // them.
            saveData = SettingStore.read("1", saveData, 1);
            GameUtil.mouseSpeed = saveData[6];
            GameUtil.levelCount = saveData[7];
            GameUtil.bestCombo = saveData[8];
            GameUtil.bonus = saveData[9];
        }
        // A speed of 0, whether stored or left over, becomes 5.
        if (GameUtil.mouseSpeed == 0)
            GameUtil.mouseSpeed = 5;

        // The steps are spread between the loads, so the shared counter grows as loading advances.
        GameUtil.progress += 10;
        // The null checks load each image once per instance, so a repeated onLoad reuses them;
        // petalImage below has no check and is reloaded every time.
        if (background == null)
            background = FrameAnimator.loadImage("/res/begin/bg");

        GameUtil.progress += 10;
        if (menuItems == null)
        {
            menuItems = new Drawable[5];
            mouseCImages = FrameAnimator.loadFrames("/res/mouse/c", 3);
            mouseFImages = FrameAnimator.loadFrames("/res/mouse/f", 2);
            mouseHImages = FrameAnimator.loadFrames("/res/mouse/h", 2);
            starImage = FrameAnimator.loadImage("/res/star");
            mouseAImages = FrameAnimator.loadFrames("/res/mouse/a", 3);
            mouseBImages = FrameAnimator.loadFrames("/res/mouse/b", 2);
            menuItems[0] = new AnimatedSprite(mouseCImages);
            menuItems[1] = new HudOverlay(mouseFImages, starImage);
            menuItems[2] = new MouseSprite(mouseHImages);
            menuItems[3] = new AnimatedSprite(mouseAImages);
            menuItems[4] = new AnimatedSprite(mouseBImages);
            // The first sprite is picked at random; onCommand later excludes the previous pick.
            selectedIndex = GameUtil.randomRange(0, 4);
            previousIndex = selectedIndex;
        }
        GameUtil.progress += 10;
        petalImage = FrameAnimator.loadImage("/res/begin/petal");
        GameUtil.progress += 10;
        if (moveIcons == null)
            moveIcons = FrameAnimator.loadFrames("/res/begin/m", 7);
        GameUtil.progress += 10;
        GameUtil.progress += 10;
        if (characterImage == null)
            characterImage = FrameAnimator.loadImage("/res/begin/renyi");
        GameUtil.progress += 10;
        // Each slider takes one moveIcons frame, so buttons.length must not exceed the seven
        // frames loaded; sliders stack from y 50 in steps of 23, the last at y 188.
        if (buttons == null)
        {
            buttonBaseImage = FrameAnimator.loadImage("/res/begin/button");
            buttons = new Slider[7];
            for (int i = 0; i < buttons.length; i++)
            {
                buttons[i] = new Slider(buttonBaseImage, moveIcons[i], buttonTop + i * 23);
                buttons[i].positionX = 63;
            }

            // Direction 1 with a handle and active set marks the selected slider; onCommand sets
            // direction 2 on the slider it leaves.
            buttons[0].direction = 1;
            buttons[0].handle = menuItems[selectedIndex];
            buttons[0].active = true;
        }
        if (titleImage == null)
            titleImage = FrameAnimator.loadImage("/res/begin/title");
        GameUtil.progress += 10;
        MusicPlayer.play("/res/music/begin.mid", -1);
    }

    public void onCommand(int command)
    {
        // The first command of any code is consumed to end the intro and does nothing else.
        if (!GameUtil.introShown)
        {
            GameUtil.introShown = true;
            return;
        }
        switch (command)
        {
            case 2:
            case 65536:
                // Does nothing at the first slider; selection does not wrap around.
                if (selectedButton > 0)
                {
                    // With five sprites and one excluded, the loop repeats until randomRange
                    // returns one of the other four.
                    do
                        selectedIndex = GameUtil.randomRange(0, 4);
                    while (selectedIndex == previousIndex);
                    previousIndex = selectedIndex;
                    buttons[selectedButton].direction = 2;
                    selectedButton--;
                    buttons[selectedButton].direction = 1;
                    buttons[selectedButton].handle = menuItems[selectedIndex];
                    buttons[selectedButton].active = true;
                }
                return;
            case 128:
            case 131072:
                // Does nothing at the last slider.
                if (selectedButton < buttons.length - 1)
                {
                    do
                        selectedIndex = GameUtil.randomRange(0, 4);
                    while (selectedIndex == previousIndex);
                    previousIndex = selectedIndex;
                    buttons[selectedButton].direction = 2;
                    selectedButton++;
                    buttons[selectedButton].direction = 1;
                    buttons[selectedButton].handle = menuItems[selectedIndex];
                    buttons[selectedButton].active = true;
                }
                return;
            case 4096:
            case 16:
            case 32768:
                // Confirm is ignored while the selected slider's direction is non-zero.
                if (buttons[selectedButton].direction == 0)
                    switch (selectedButton)
                    {
                        case 0:
                            // newGame is set true here and false in case 1 before the same
                            // GameScreen is shown.
                            GameUtil.newGame = true;
                            ScreenManager.popOverlays();
                            ScreenManager.showScreen(new GameScreen());
                            break;
                        case 1:
                            // saveData is the snapshot read in onLoad. A -1 in slot 5 means no
                            // saved game, so the no-record dialog opens instead.
                            if(saveData[5] == -1) {
                                ScreenManager.setScreen(new DialogScreen((byte)3));
                            } else {
                                GameUtil.newGame = false;
                                ScreenManager.popOverlays();
                                ScreenManager.showScreen(new GameScreen());
                            }
                            break;
                        case 2:
                            // Menu screens open through setScreen, which ScoreScreen and
                            // DialogScreen undo with setScreen(null); the game itself replaces
                            // everything through popOverlays and showScreen.
                            ScreenManager.setScreen(new ScoreScreen());
                            break;
                        case 3:
                            ScreenManager.setScreen(new VolumeMenu());
                            break;
                        case 4:
                            ScreenManager.setScreen(new HelpScreen2());
                            break;
                        case 5:
                            ScreenManager.setScreen(new AboutScreen());
                            break;
                        case 6:
                            DeviceScreen.exit();
                            break;
                    }
                break;
        }
    }

    public void paint(Graphics graphics)
    {
        // Tiles the background down the screen: height / tile height + 1 copies cover any
        // remainder, e.g. height 208 with a 100 px tile draws 3 copies at y 0, 100 and 200.
        for (int i = 0; i < DeviceScreen.height / background.getHeight() + 1; i++)
            graphics.drawImage(background, 0, i * background.getHeight(), GameUtil.anchorTopLeft);
        graphics.drawImage(petalImage, petalX, petalY, GameUtil.anchorBottomRight);
        graphics.drawImage(titleImage, DeviceScreen.width >> 1, 5, GameUtil.anchorTopCenter);
        // Before the intro ends only the blinking character shows, and only on frames where
        // blinkOn is true.
        if (GameUtil.introShown)
        {
            for (int j = 0; j < buttons.length; j++)
                buttons[j].draw(graphics);

        } else
        if (blinkOn)
            graphics.drawImage(characterImage, DeviceScreen.width >> 1, DeviceScreen.height - 50, GameUtil.anchorTopCenter);
    }

    /**
     * Sliders update only after the intro; before it, blinkOn flips once more than 1000 ms have
     * passed since the last flip.
     */
    public void onTick()
    {
        if (GameUtil.introShown)
        {
            for (int i = 0; i < buttons.length; i++)
                buttons[i].update();

        } else
        if (System.currentTimeMillis() - lastBlinkTime > 1000L)
        {
            lastBlinkTime = System.currentTimeMillis();
            blinkOn = !blinkOn;
        }
    }
}
