/*
 * Runs when a game ends. The constructor stops pointer-meter charging, resets the player's fired
 * state, loads the images, puts the cursor on the left button and saves the score at once. Codes 8
 * and 262144 pick the left button and 32 and 524288 pick the right, while 4096 or 32768 confirm
 * the choice. The left button restarts play with score zero, and the right one opens a new
 * TitleScreen. onTick only advances the cursor pulse.
 */
package app.screen;

import app.stage.FrameAnimator;
import app.util.SettingStore;
import engineModule.SceneAdapter;
import engineModule.DeviceScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameOverScreen
  extends SceneAdapter
{
  private boolean skipInsert;
  private boolean recordSaved;
  private GameScreen game;
  private AnimatedCursor cursor;
  private Image menuImage;
  private Image buttonImageAlt;
  private Image buttonImage;
  private Image endImage;
  private byte selectedIndex;
  private int baseY = (DeviceScreen.height >> 1) - 30;
  
  /**
   * The 79 by 30 cursor box is centred on a button. At width 176 the centre is 88, so cursorX is 5
   * and the box spans 5 to 84 around the left button at 45. The right choice uses 88 + 3 = 91,
   * spanning 91 to 170 around the button at 131.
   */
  private int cursorX = (DeviceScreen.width >> 1) - 83;
  /**
   * The box top sits at half height + 15, which puts its middle at + 30, the row the buttons are
   * drawn on.
   */
  private int cursorY = (DeviceScreen.height >> 1) + 15;
  
  private int screenHeight = DeviceScreen.height;
  
  private int frameCounter = 4;
  
  public GameOverScreen(GameScreen game)
  {
    this.game = game;
    // Clears the pause flag that LevelClearScreen.startClear sets.
    GameUtil.paused = false;
    
    this.game.pointerMeter.stopCharging();
    this.game.player.resetFired();
    
    this.endImage = FrameAnimator.loadImage("/res/end");
    this.menuImage = FrameAnimator.loadImage("/res/menu/m1");
    this.buttonImageAlt = FrameAnimator.loadImage("/res/menu/m4");
    this.buttonImage = FrameAnimator.loadImage("/res/menu/m_Button1");
    
    this.cursor = new AnimatedCursor();
    this.cursor.setPosition(this.cursorX, this.cursorY, 79, 30);
    
    recordScore();
  }
  
  public void onCommand(int keyCode)
  {
    switch (keyCode)
    {
    case 8: 
    case 262144: 
      this.cursorX = ((DeviceScreen.width >> 1) - 83);
      this.cursor.setPosition(this.cursorX, this.cursorY, 79, 30);
      this.selectedIndex = 0;
      break;
    case 4096: 
    case 32768: 
      if (this.selectedIndex == 0)
      {
        // Only the sequencer and the score are restarted here, and level is left as it is.
        this.game.sequencer.start();
        this.game.score = 0;
        ScreenManager.setScreen(null);
      }
      else if (this.selectedIndex == 1)
      {
        ScreenManager.setScreen(null);
        ScreenManager.showScreen(new TitleScreen());
      }
      break;
    case 32: 
    case 524288: 
      this.cursorX = ((DeviceScreen.width >> 1) + 3);
      this.cursor.setPosition(this.cursorX, this.cursorY, 79, 30);
      this.selectedIndex = 1;
    }
  }
  
  public void paint(Graphics graphics)
  {
    graphics.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    
    graphics.drawImage(this.endImage, DeviceScreen.width >> 1, 70, GameUtil.anchorCenter);
    
    graphics.drawImage(this.buttonImage, (DeviceScreen.width >> 1) - 43, (DeviceScreen.height >> 1) + 30, GameUtil.anchorCenter);
    graphics.drawImage(this.buttonImage, (DeviceScreen.width >> 1) + 43, (DeviceScreen.height >> 1) + 30, GameUtil.anchorCenter);
    // These are drawn after the two button backgrounds so they sit on top of them.
    graphics.drawImage(this.menuImage, (DeviceScreen.width >> 1) - 43, (DeviceScreen.height >> 1) + 30, GameUtil.anchorCenter);
    graphics.drawImage(this.buttonImageAlt, (DeviceScreen.width >> 1) + 43, (DeviceScreen.height >> 1) + 30, GameUtil.anchorCenter);
    
    this.cursor.draw(graphics);
  }
  
  /**
   * The cursor pulse advances each time onTick runs.
   */
  public void onTick()
  {
    this.cursor.update();
  }
  
  // Slots 0-4 hold the packed top-five scores, slots 5-9 the last game's stats
  private void recordScore()
  {
    int[] records = new int[10];
    records = SettingStore.read("1", records, 1);
    // Slots 5 to 9 are overwritten on every call, whether or not the score enters the table.
    records[5] = this.game.level;
    records[6] = GameUtil.mouseSpeed;
    records[7] = GameUtil.levelCount;
    records[8] = GameUtil.bestCombo;
    records[9] = GameUtil.bonus;
    for (int i = 0; i < 5; i++)
    {
      int storedScore = records[i];
      // Positive slots hold score and level packed together, so only the score half is compared.
      // Zero is compared as is.
      if (records[i] > 0) {
        storedScore = GameUtil.unpackHalf(records[i], 0);
      }
      // Once set, skipInsert stays true for the rest of the loop and blocks the insert below.
      if ((storedScore == 0) && (this.game.score == 0)) {
        this.skipInsert = true;
      }
      if (this.game.score > storedScore)
      {
        if (!this.skipInsert)
        {
          int packed = GameUtil.packHalf(this.game.score, 0) + GameUtil.packHalf(this.game.level, 1);
          // Shifting from the bottom up moves each lower entry down one slot and drops the fifth.
          // For example, scores 500, 300, 0, 0, 0 with a new 400 become 500, 400, 300, 0, 0.
          for (int m = 4; m > i; m--) {
            records[m] = records[(m - 1)];
          }
          records[i] = packed;
          SettingStore.write("1", records, 1);
        }
        break;
      }
    }
    // This write stores the stats in slots 5 to 9 even when no score was inserted.
    SettingStore.write("1", records, 1);
  }
}
