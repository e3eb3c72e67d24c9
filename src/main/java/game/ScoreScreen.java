/*
 * A ranking table that reads SettingStore record "1" once, in its constructor, and paints the
 * first five slots. Each row shows the rank number and the slot's high and low 16-bit halves,
 * split by extractField, under the points and stage headings. Only key 8192 leaves, by clearing
 * the current screen.
 */
package game;

import app.util.SettingStore;
import engineModule.DeviceScreen;
import engineModule.Screen;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScoreScreen extends Screen {
    private Image rankImage;
    private Image backgroundImage;
    private Image titleImage;
    private Image stageImage;
    private Image pointsImage;
    private Image rowImage;
    private Image rankTitleImage;
    private Image emptyRecordImage;
    private int[] scores;
    String rankLabel = "排名";
    String scoreLabel = "积分";
    String backLabel = "返回";
    String stageLabel = "关卡";
    int stageIndex;

    public ScoreScreen() {
        this.backgroundImage = AnimatedSprite2.loadImage("/res/menu/bg");
        this.titleImage = AnimatedSprite2.loadImage("/res/scoreSort");
        this.scores = new int[10];
        // Read only here, so a ranking saved while this screen is open does not appear until a new
        // ScoreScreen is built.
        this.scores = SettingStore.read("1", this.scores, 1);
        this.stageImage = AnimatedSprite2.loadImage("/res/score/guanka");
        this.pointsImage = AnimatedSprite2.loadImage("/res/score/jifen");
        this.rankTitleImage = AnimatedSprite2.loadImage("/res/score/paiming");
        this.rowImage = AnimatedSprite2.loadImage("/res/score/di");
        this.rankImage = AnimatedSprite2.loadImage("/res/score/ming");
        this.emptyRecordImage = AnimatedSprite2.loadImage("/res/score/wujilu");
    }

    public void handleKey(int keyCode) {
        switch(keyCode) {
            case 8192:
                MenuScreen2.setScreen(null);
            default:
        }
    }

    public void paint(Graphics g) {
        g.drawImage(this.backgroundImage, DeviceScreen.width >> 1, DeviceScreen.height >> 1, GameUtil.anchorCenter);
        g.drawImage(this.titleImage, DeviceScreen.width >> 1, 80, GameUtil.anchorCenter);
        // Anchor 20 is Graphics.TOP | Graphics.LEFT, so these coordinates are top-left corners.
        g.drawImage(this.rankTitleImage, 46, 100, 20);
        g.drawImage(this.pointsImage, 103, 100, 20);
        g.drawImage(this.stageImage, 161, 100, 20);

        for(int i = 0; i < 5; ++i) {
            g.drawImage(this.rowImage, 43, 130 + i * 25, 20);
            GameUtil.drawOutlinedString(g, "" + (i + 1), 60, 128 + i * 25, 20, 11799966, 16774646);
            g.drawImage(this.rankImage, 73, 130 + i * 25, 20);

            // A negative slot counts as empty and shows the empty-record image in both columns. A
            // slot of 0 is not negative, so it shows 0 and 0. Example: 6553603 shows 100 under
            // points and 3 under stage.
            if(this.scores[i] < 0) {
                g.drawImage(this.emptyRecordImage, 97, 130 + i * 25, 20);
                g.drawImage(this.emptyRecordImage, 151, 130 + i * 25, 20);
            } else {
                GameUtil.drawOutlinedString(g, "" + this.extractField(this.scores[i], 0), 108, 128 + i * 25, 20, 11799966, 16774646);
                GameUtil.drawOutlinedString(g, "" + this.extractField(this.scores[i], 1), 168, 128 + i * 25, 20, 11799966, 16774646);
            }
        }

        GameUtil.drawOutlinedString(g, this.backLabel, 170, 250, 20, 16333439, 16777215);
    }

    /**
     * Splits a slot the same way as ConfirmDialog.extractField: part 0 is the high 16 bits, part 1
     * the low 16 bits, and any other part gives 0.
     */
    public int extractField(int packed, int part) {
        switch(part) {
            case 0:
                return packed >> 16 & 0xFFFF;
            case 1:
                return packed & 0xFFFF;
            default:
                return 0;
        }
    }

    /**
     * Mirrors ConfirmDialog.packField: selector 0 shifts the value into the high half, and
     * selector 1 returns it as is for the low half.
     */
    public int packField(int high, int low) {
        switch(low) {
            case 0:
                return high << 16;
            case 1:
                return high;
            default:
                return 0;
        }
    }
}
