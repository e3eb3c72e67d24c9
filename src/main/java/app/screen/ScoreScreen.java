/*
 * Shows the ranking stored in record "1": the constructor loads its images and reads the ten-slot
 * record once, and paint draws rows for the first three ranked slots only. Each filled slot is
 * split into its high and low 16-bit halves, while a negative slot shows the no-record image in
 * both columns. Only command 8192 is handled; it closes the screen with setScreen(null).
 */
package app.screen;

import app.stage.FrameAnimator;
import app.util.SettingStore;
import engineModule.SceneAdapter;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScoreScreen extends SceneAdapter
{
    private Image backgroundImage;
    private Image rankBaseImage;
    private Image levelImage;
    private int[] scores;
    private Image pointsImage;
    private Image rankNumberImage;
    private Image rankImage;
    String rankLabel = "排名";
    String pointsLabel = "积分";
    String backLabel = "返回";
    String levelLabel = "关卡";
    int cursor;
    private Image sortTitleImage;
    private Image noRecordImage;

    public ScoreScreen()
    {
        backgroundImage = FrameAnimator.loadImage("/res/menu/bg");
        sortTitleImage = FrameAnimator.loadImage("/res/scoreSort");
        scores = new int[10];
        // Read once here, so a score saved while this screen is open is not shown until a new
        // ScoreScreen is built.
        scores = SettingStore.read("1", scores, 1);
        levelImage = FrameAnimator.loadImage("/res/score/guanka");
        pointsImage = FrameAnimator.loadImage("/res/score/jifen");
        rankImage = FrameAnimator.loadImage("/res/score/paiming");
        rankBaseImage = FrameAnimator.loadImage("/res/score/di");
        rankNumberImage = FrameAnimator.loadImage("/res/score/ming");
        noRecordImage = FrameAnimator.loadImage("/res/score/wujilu");
    }

    /**
     * Places a value in the high 16 bits (0) or the low bits (1) of a packed integer.
     */
    public int packField(int value, int which)
    {
        switch (which)
        {
            case 0:
                return value << 16;
            case 1:
                return value;
            default:
                return 0;
        }
    }

    /**
     * Unpacks a half from a packed integer: high half (0) or low half (1).
     */
    public int unpackField(int value, int which)
    {
        // Example: 78643203 gives a high half of 1200 and a low half of 3.
        switch (which)
        {
            case 0:
                return (value >> 16) & 0xFFFF;
            case 1:
                return value & 0xFFFF;
            default:
                return 0;
        }
    }

    public void onCommand(int command)
    {
        switch (command)
        {
            // Every other command code is ignored.
            case 8192:
                ScreenManager.setScreen(null);
                return;
        }
    }

    public void paint(Graphics graphics)
    {
        graphics.drawImage(backgroundImage, 0, 0, GameUtil.anchorTopLeft);
        graphics.drawImage(sortTitleImage, DeviceScreen.width >> 1, 15, GameUtil.anchorTopCenter);
        graphics.drawImage(rankImage, 30, 50, GameUtil.anchorTopLeft);
        graphics.drawImage(pointsImage, 75, 50, GameUtil.anchorTopLeft);
        graphics.drawImage(levelImage, 120, 50, GameUtil.anchorTopLeft);
        // Rows start at y 73 and step 28 px, and text sits one pixel higher than the images in the
        // same row. Ranked slots 3 and 4 are never drawn.
        for (int i = 0; i < 3; i++)
        {
            graphics.drawImage(rankBaseImage, 28, 73 + i * 28, GameUtil.anchorTopLeft);
            // The rank number is i + 1, drawn between rankBaseImage at x 28 and rankNumberImage at
            // x 48.
            GameUtil.drawOutlinedText(graphics, (new StringBuffer()).append("").append(i + 1).toString(), 42, 72 + i * 28, GameUtil.anchorTopLeft, 0xb40d9e, 0xfff5f6);
            graphics.drawImage(rankNumberImage, 48, 73 + i * 28, GameUtil.anchorTopLeft);
            // TitleScreen fills empty ranked slots with -1; a stored 0 is not negative, so it
            // shows as two zeros.
            if (scores[i] < 0)
            {
                graphics.drawImage(noRecordImage, 70, 73 + i * 28, GameUtil.anchorTopLeft);
                graphics.drawImage(noRecordImage, 115, 73 + i * 28, GameUtil.anchorTopLeft);
            } else
            {
                // The column at x 78 shows the high half, which saveProgress fills from
                // pendingScore. The column at x 127 shows the low half, filled from pendingLevel.
                GameUtil.drawOutlinedText(graphics, (new StringBuffer()).append("").append(unpackField(scores[i], 0)).toString(), 78, 72 + i * 28, GameUtil.anchorTopLeft, 0xb40d9e, 0xfff5f6);
                GameUtil.drawOutlinedText(graphics, (new StringBuffer()).append("").append(unpackField(scores[i], 1)).toString(), 127, 72 + i * 28, GameUtil.anchorTopLeft, 0xb40d9e, 0xfff5f6);
            }
        }

        // Anchored bottom-right, 10 px in from the screen's lower-right corner.
        GameUtil.drawOutlinedText(graphics, backLabel, DeviceScreen.width - 10, DeviceScreen.height - 10, GameUtil.anchorBottomRight, 0xf93a7f, 0xffffff);
    }
}
