/*
 * Shows a small confirmation dialog whose mode (0–3) picks the message, the button layout and what
 * each command does. Command codes 4096, 32768 and 16 take the mode's first choice and 8192 its
 * second. Modes 0 and 1 store progress through saveProgress on the first choice, then either
 * return to TitleScreen or exit the device screen. Mode 2 resumes or pauses music with volume 48
 * or 0 before returning to TitleScreen, and mode 3 only closes the dialog. saveProgress reads
 * record "1", updates its saved-game slots and inserts the pending score into a five-entry ranking
 * before writing the record back.
 */
package app.screen;

import app.stage.FrameAnimator;
import app.util.MusicPlayer;
import app.util.SettingStore;
import engineModule.SceneAdapter;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DialogScreen extends SceneAdapter
{
    private Image dialogBgImage;
    private Image dialogButtonImage;
    /**
     * Indexed by paint: entries 0 and 1 label modes 0 and 1, entries 2 and 3 label mode 2, and
     * entry 0 alone labels mode 3's single button.
     */
    String[] buttonLabels = {
            "确认", "返回", "是", "否"
    };
    /**
     * Indexed directly by mode in paint, so mode must stay within 0–3 or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] messages = {
            "回主菜单？", "退出游戏？", "是否开启音乐？", "无游戏记录"
    };
    private byte mode;
    private int pendingScore;
    private int pendingLevel;
    /**
     * A field rather than a local, so once set it stays set for every later saveProgress call on
     * this dialog.
     */
    private boolean skipInsert;

    public DialogScreen(byte mode, int pendingScore, int pendingLevel)
    {
        this.mode = mode;
        this.pendingScore = pendingScore;
        this.pendingLevel = pendingLevel;
        dialogBgImage = FrameAnimator.loadImage("/res/menu/bg3");
        dialogButtonImage = FrameAnimator.loadImage("/res/menu/m_Button2");
    }

    /**
     * Leaves pendingScore and pendingLevel at 0, so a saveProgress call from this dialog would
     * store level 0 in slot 5 and try to rank a score of 0.
     */
    public DialogScreen(byte mode)
    {
        this.mode = mode;
        dialogBgImage = FrameAnimator.loadImage("/res/menu/bg3");
        dialogButtonImage = FrameAnimator.loadImage("/res/menu/m_Button2");
    }

    /**
     * Places a value in the high 16 bits (0) or the low bits (1) of a packed int.
     */
    public int packValue(int value, int which)
    {
        switch (which)
        {
            case 0:
                // Only the low 16 bits of value survive in the high half; for example 1200 << 16 =
                // 78643200.
                return value << 16;
            case 1:
                return value;
            default:
                return 0;
        }
    }

    /**
     * Unpacks a half from a packed int: high half (0) or low half (1).
     */
    public int unpackValue(int value, int which)
    {
        switch (which)
        {
            case 0:
                // The 0xFFFF mask undoes the sign extension of >>, so a high half whose top bit is
                // set still reads back as 0–65535.
                return (value >> 16) & 0xFFFF;
            case 1:
                return value & 0xFFFF;
            default:
                return 0;
        }
    }

    /**
     * Dispatches on the command code, then on mode; codes other than 4096, 32768, 16 and 8192 are
     * ignored, as is any mode outside 0–3.
     */
    public void onCommand(int command)
    {
        switch (command)
        {
            case 4096:
            case 32768:
            case 16:
                if (mode == 0)
                {
                    // saveProgress copies GameUtil.mouseSpeed, levelCount, bestCombo and bonus as
                    // they stand at this moment.
                    saveProgress();
                    GameUtil.fromMenu = false;
                    ScreenManager.popOverlays();
                    ScreenManager.showScreen(new TitleScreen());
                    return;
                }
                if (mode == 1)
                {
                    saveProgress();
                    // Progress is written before exit so the record already holds it when the
                    // device screen shuts down.
                    DeviceScreen.exit();
                    return;
                }
                if (mode == 2)
                {
                    MusicPlayer.resume();
                    GameUtil.fromMenu = false;
                    // 48 is the volume set when music is turned on here; the 8192 branch sets 0
                    // when it is turned off.
                    MusicPlayer.setVolume(48);
                    ScreenManager.popOverlays();
                    ScreenManager.showScreen(new TitleScreen());
                    return;
                }
                if (mode == 3)
                {
                    // Passing null to setScreen is how the shown screens close themselves;
                    // System.gc is only a request to collect the dropped dialog and its images.
                    ScreenManager.setScreen(null);
                    System.gc();
                    return;
                }
                break;
            case 8192:
                // Second choice: modes 0, 1 and 3 just close the dialog without saving, while mode
                // 2 turns music off and still returns to TitleScreen.
                switch (mode)
                {
                    case 0:
                    case 1:
                        ScreenManager.setScreen(null);
                        System.gc();
                        break;
                    case 2:
                        MusicPlayer.pause();
                        GameUtil.fromMenu = false;
                        MusicPlayer.setVolume(0);
                        ScreenManager.popOverlays();
                        ScreenManager.showScreen(new TitleScreen());
                        break;
                    case 3:
                        ScreenManager.setScreen(null);
                        System.gc();
                        break;
                }
                break;
        }
    }

    /**
     * Draws the layout for the mode, then the message on top for every mode. Positions are
     * relative to the screen centre: buttons sit 40 px either side of it and 27 px below, their
     * labels 19 px below, the message 15 px above.
     */
    public void paint(Graphics graphics)
    {
        switch (mode)
        {
            case 0:
            case 1:
                graphics.drawImage(dialogBgImage, DeviceScreen.width >> 1, DeviceScreen.height >> 1, GameUtil.anchorCenter);
                graphics.drawImage(dialogButtonImage, (DeviceScreen.width >> 1) - 40, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
                graphics.drawImage(dialogButtonImage, (DeviceScreen.width >> 1) + 40, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
                GameUtil.drawOutlinedText(graphics, buttonLabels[0], (DeviceScreen.width >> 1) - 40, (DeviceScreen.height >> 1) + 19, GameUtil.anchorTopCenter, 0xdc1e59, 0xfff5f6);
                GameUtil.drawOutlinedText(graphics, buttonLabels[1], (DeviceScreen.width >> 1) + 40, (DeviceScreen.height >> 1) + 19, GameUtil.anchorTopCenter, 0xdc1e59, 0xfff5f6);
                break;
            case 2:
                // Only mode 2 clears the whole screen to black before drawing; the other modes
                // draw over whatever the frame already holds.
                graphics.setColor(0);
                graphics.fillRect(0, 0, DeviceScreen.width, DeviceScreen.height);
                graphics.drawImage(dialogBgImage, DeviceScreen.width >> 1, DeviceScreen.height >> 1, GameUtil.anchorCenter);
                graphics.drawImage(dialogButtonImage, (DeviceScreen.width >> 1) - 40, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
                graphics.drawImage(dialogButtonImage, (DeviceScreen.width >> 1) + 40, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
                GameUtil.drawOutlinedText(graphics, buttonLabels[2], (DeviceScreen.width >> 1) - 40, (DeviceScreen.height >> 1) + 19, GameUtil.anchorTopCenter, 0xdc1e59, 0xfff5f6);
                GameUtil.drawOutlinedText(graphics, buttonLabels[3], (DeviceScreen.width >> 1) + 40, (DeviceScreen.height >> 1) + 19, GameUtil.anchorTopCenter, 0xdc1e59, 0xfff5f6);
                break;
            case 3:
                graphics.drawImage(dialogBgImage, DeviceScreen.width >> 1, DeviceScreen.height >> 1, GameUtil.anchorCenter);
                // Mode 3 has one button, centred horizontally instead of offset by 40 px.
                graphics.drawImage(dialogButtonImage, DeviceScreen.width >> 1, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
                GameUtil.drawOutlinedText(graphics, buttonLabels[0], DeviceScreen.width >> 1, (DeviceScreen.height >> 1) + 19, GameUtil.anchorTopCenter, 0xdc1e59, 0xfff5f6);
                break;
        }
        GameUtil.drawOutlinedText(graphics, messages[mode], DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 15, GameUtil.anchorTopCenter, 0xdc1e59, 0xfff5f6);
    }

    /**
     * Stores the saved-game state in slots 5–9 of record "1". It also inserts
     * pendingScore/pendingLevel into ranked slots 0–4, which are kept in descending order of their
     * high half.
     */
    private void saveProgress()
    {
        int marker = 0;
        // Slots 0–4 hold ranked entries packed as score << 16 plus level, or -1 when empty; slots
        // 5–9 hold the saved game.
        int[] data = SettingStore.read("1", new int[10], 1);
        data[5] = pendingLevel;
        data[6] = GameUtil.mouseSpeed;
        data[7] = GameUtil.levelCount;
        data[8] = GameUtil.bestCombo;
        data[9] = GameUtil.bonus;
        for (int i = 0; i < 5; i++)
        {
            int s;
            // Empty slots hold -1 and are compared raw, so any score of 0 or more ranks above
            // them.
            if (data[i] <= 0)
                s = data[i];
            else
                s = unpackValue(data[i], 0);
            // Once a score-0 entry is passed while saving score 0, skipInsert stays set for this
            // dialog. That blocks adding another score-0 entry further down.
            if (s == 0 && pendingScore == 0)
                skipInsert = true;
            // Ties keep the older entry ahead. A score that is not above any of the five is never
            // inserted.
            if (pendingScore <= s)
                continue;
            if (!skipInsert)
            {
                // Example: score 1200 at level 3 packs to 78643200 + 3 = 78643203.
                int packed = packValue(pendingScore, 0) + packValue(pendingLevel, 1);
                // Example: ranked high halves 500, 300, 200, -1, -1 with pendingScore 400 stop at
                // i = 1; slots 1–3 move down one place, 300 lands in slot 2 and the old slot 4
                // value is dropped.
                for (int j = 4; j > i; j--)
                    data[j] = data[j - 1];

                data[i] = packed;
                SettingStore.write("1", data, 1);
            }
            break;
        }

        // This write runs whether or not a score was ranked, so slots 5–9 are stored on every
        // call.
        SettingStore.write("1", data, 1);
    }
}
