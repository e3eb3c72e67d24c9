/*
 * A modal confirmation panel whose mode picks both its message and what its keys do. Mode 0 saves
 * the ranking and returns to the title screen, mode 1 saves and calls DeviceScreen.exit, mode 2
 * turns music on or off before showing the title screen, and mode 3 shows a single button. Only
 * modes 0 and 1 reach saveScore, which merges score into the five-slot ranking in SettingStore
 * record "1", using packField and extractField to join and split each slot's 16-bit halves.
 */
package game;

import app.screen.TitleScreen;
import app.util.SettingStore;
import app.util.MusicPlayer;
import engineModule.DeviceScreen;
import engineModule.Screen;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ConfirmDialog extends Screen {
    private Image backgroundImage;
    private Image buttonImage;
    private int score;
    private int roundNumber;
    private byte mode;
    /**
     * Indices 0 and 1 label the two buttons in modes 0 and 1, indices 2 and 3 label them in mode
     * 2, and mode 3 puts index 0 on its single button.
     */
    String[] choiceLabels = {"确认", "返回", "是", "否"};
    /**
     * paint indexes this array directly with mode, so mode has to be 0 to 3 or paint throws
     * ArrayIndexOutOfBoundsException.
     */
    String[] messages = {"回主菜单？", "退出游戏？", "是否开启音乐？", "无游戏记录"};
    /**
     * Latched true once a ranking slot reads 0 while score is 0. After that, a slot that score
     * beats ends the loop without inserting anything.
     */
    private boolean noRecord;

    /**
     * score is the ranking value and roundNumber is stored in the low 16 bits next to it; both are
     * written only when saveScore runs.
     */
    public ConfirmDialog(byte mode, int score, int roundNumber) {
        this.mode = mode;
        this.score = score;
        this.roundNumber = roundNumber;
        this.backgroundImage = AnimatedSprite2.loadImage("/res/menu/bg3");
        this.buttonImage = AnimatedSprite2.loadImage("/res/menu/m_Button2");
    }

    /**
     * Leaves score and roundNumber at 0, so use this form only where saveScore is not reached, which
     * is modes 2 and 3.
     */
    public ConfirmDialog(byte mode) {
        this.mode = mode;
        this.backgroundImage = AnimatedSprite2.loadImage("/res/menu/bg3");
        this.buttonImage = AnimatedSprite2.loadImage("/res/menu/m_Button2");
    }

    public void handleKey(int keyCode) {
        switch(keyCode) {
            // Every inner branch returns, so key 8192 never falls through into the accept keys. In
            // mode 2 it pauses the music and sets the volume to 0 before the title screen; the
            // other modes only clear the current screen.
            case 8192:
                switch(this.mode) {
                    case 0:
                    case 1:
                        MenuScreen2.setScreen(null);
                        System.gc();
                        return;
                    case 2:
                        MusicPlayer.pause();
                        GameUtil.overlayOpen = false;
                        MusicPlayer.setVolume(0);
                        MenuScreen2.popOverlays();
                        MenuScreen2.showScreen(new TitleScreen());
                        return;
                    case 3:
                        MenuScreen2.setScreen(null);
                        System.gc();
                        return;
                    default:
                        return;
                }
            // Modes 0 and 1 both call saveScore before leaving. Mode 2 resumes the music at volume
            // 48, and mode 3 clears the screen just as key 8192 does.
            case 16:
            case 4096:
            case 32768:
                if(this.mode == 0) {
                    this.saveScore();
                    GameUtil.overlayOpen = false;
                    MenuScreen2.popOverlays();
                    MenuScreen2.showScreen(new TitleScreen());
                    return;
                }

                if(this.mode == 1) {
                    this.saveScore();
                    DeviceScreen.exit();
                    return;
                }

                if(this.mode == 2) {
                    MusicPlayer.resume();
                    GameUtil.overlayOpen = false;
                    MusicPlayer.setVolume(48);
                    MenuScreen2.popOverlays();
                    MenuScreen2.showScreen(new TitleScreen());
                    return;
                }

                if(this.mode == 3) {
                    MenuScreen2.setScreen(null);
                    System.gc();
                }
        }

    }

    /**
     * Modes 0 to 2 put two buttons 40 pixels either side of centre and 27 below it, with their
     * labels 9 pixels higher. Mode 2 first blacks out the whole screen, and mode 3 draws one
     * centred button.
     */
    public void paint(Graphics g) {
        switch(this.mode) {
            case 0:
            case 1:
                g.drawImage(this.backgroundImage, DeviceScreen.width >> 1, DeviceScreen.height >> 1, GameUtil.anchorCenter);
                g.drawImage(this.buttonImage, (DeviceScreen.width >> 1) - 40, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
                g.drawImage(this.buttonImage, (DeviceScreen.width >> 1) + 40, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
                GameUtil.drawOutlinedString(g, this.choiceLabels[0], (DeviceScreen.width >> 1) - 40, (DeviceScreen.height >> 1) + 18, GameUtil.anchorTopCenter, 14425689, 16774646);
                GameUtil.drawOutlinedString(g, this.choiceLabels[1], (DeviceScreen.width >> 1) + 40, (DeviceScreen.height >> 1) + 18, GameUtil.anchorTopCenter, 14425689, 16774646);
                break;
            case 2:
                g.setColor(0);
                g.fillRect(0, 0, DeviceScreen.width, DeviceScreen.height);
                g.drawImage(this.backgroundImage, DeviceScreen.width >> 1, DeviceScreen.height >> 1, GameUtil.anchorCenter);
                g.drawImage(this.buttonImage, (DeviceScreen.width >> 1) - 40, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
                g.drawImage(this.buttonImage, (DeviceScreen.width >> 1) + 40, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
                GameUtil.drawOutlinedString(g, this.choiceLabels[2], (DeviceScreen.width >> 1) - 40, (DeviceScreen.height >> 1) + 18, GameUtil.anchorTopCenter, 14425689, 16774646);
                GameUtil.drawOutlinedString(g, this.choiceLabels[3], (DeviceScreen.width >> 1) + 40, (DeviceScreen.height >> 1) + 18, GameUtil.anchorTopCenter, 14425689, 16774646);
                break;
            case 3:
                g.drawImage(this.backgroundImage, DeviceScreen.width >> 1, DeviceScreen.height >> 1, GameUtil.anchorCenter);
                g.drawImage(this.buttonImage, DeviceScreen.width >> 1, (DeviceScreen.height >> 1) + 27, GameUtil.anchorCenter);
                GameUtil.drawOutlinedString(g, this.choiceLabels[0], DeviceScreen.width >> 1, (DeviceScreen.height >> 1) + 18, GameUtil.anchorTopCenter, 14425689, 16774646);
        }

        GameUtil.drawOutlinedString(g, this.messages[this.mode], DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 15, GameUtil.anchorTopCenter, 14425689, 16774646);
    }

    /**
     * Record "1" holds 10 ints. Slots 0 to 4 are the ranking, best first, each packed as (score <<
     * 16) + roundNumber. Slots 5 to 9 are overwritten on every save with the current game state.
     */
    private void saveScore() {
        int[] scores = new int[10];
        // The ranking in slots 0 to 4 must come from this read, because the loop below compares
        // against those stored values and shifts them.
        scores = SettingStore.read("1", scores, 1);
        scores[5] = this.roundNumber;
        scores[6] = GameUtil.speedLevel;
        scores[7] = GameUtil.stage;
        scores[8] = GameUtil.score;
        scores[9] = GameUtil.selectedChar;

        int packedScore;
        for(byte i = 0; i < 5; i++) {
            // A non-positive slot is compared as it stands, so a negative slot loses to any score
            // of 0 or more. A positive slot is compared by its high half only. Example: with slots
            // 5<<16+2 and 3<<16+1 and a score of 4, slot 0 is skipped and the score goes into slot
            // 1.
            packedScore = scores[i];
            if(packedScore > 0) {
                packedScore = this.extractField(scores[i], 0);
            }

            if(packedScore == 0 && this.score == 0) {
                this.noRecord = true;
            }

            if(this.score > packedScore) {
                if(!this.noRecord) {
                    // Example: score 100 and roundNumber 3 give 100 << 16 = 6553600, plus 3, which is
                    // 6553603. The low value has to stay within 0..65535 or it spills into the
                    // score half.
                    packedScore = this.packField(this.score, 0) + this.packField(this.roundNumber, 1);

                    // Shifts slots i to 3 down one place and drops the old slot 4, so the list
                    // stays at five entries. In the example, slot 3 moves to 4, 2 to 3 and 1 to 2.
                    for(int j = 4; j > i; --j) {
                        scores[j] = scores[j - 1];
                    }

                    scores[i] = packedScore;
                    SettingStore.write("1", scores, 1);
                }
                break;
            }
        }

        // The loop only ever breaks, so this write runs in every case and stores slots 5 to 9 even
        // when the score does not make the ranking.
        SettingStore.write("1", scores, 1);
    }

    /**
     * Part 0 gives the high 16 bits and part 1 the low 16 bits, each masked to 0..65535; any other
     * part gives 0. Example: 6553603 gives 100 for part 0 and 3 for part 1.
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
     * The second argument selects a half: 0 shifts the value into the high half, 1 returns it
     * unchanged for the low half, and anything else gives 0. Adding the two results builds one
     * slot.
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
