/*
 * Runs an in-scene menu sign as a state machine. State 0 is idle, states 1 and 2 walk the player
 * to the sign, state 3 shows the card and waits for a choice, state 4 walks back, and state 5
 * waits a few updates before opening StoryScreen. onKey starts or ends the sequence, update
 * advances the walk on each call through moveTo, and paint shows the sign plus the card in states
 * 3 and 5. setState must come before a walk, because it records where the player stood.
 */
package app.story;

import game.GameUtil;
import game.MenuScreen2;
import game.StoryScreen;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.util.Trig;

public class StoryMenu
{
  private int moveAngle;
  public int menuSpotX;
  public int menuSpotY;
  private int elapsed;
  private StoryScene scene;
  private Image backMenuImage;
  private Image cardImage;
  private Image paiziImage;
  public int state;
  public int signX = 429;
  public int signY = 280;
  private int savedX;
  private int savedY;

  public StoryMenu(StoryScene scene, Image cardImage)
  {
    this.menuSpotX = 451;
    this.menuSpotY = 298;
    this.scene = scene;
    this.paiziImage = AnimatedSprite2.loadImage("/res/story/paizi");
    this.cardImage = cardImage;
    this.backMenuImage = AnimatedSprite2.loadImage("/res/story/backmenu");
  }

  public void onKey(int key)
  {
    switch (key)
    {
    case 8:
    case 262144:
      // In state 3, key codes 8 and 262144 cancel the menu. The state 4 walk then returns the
      // player to the spot saved by setState.
      if (this.state == 3) {
        this.moveAngle = Trig.angleBetween(this.savedX, this.savedY, this.scene.player.x, this.scene.player.y);

        this.state = 4;
      }

      break;
    case 16:
    case 4096:
    case 32768:
      if (this.state == 3)
      {
        MenuScreen2.setScreen(null);
        MenuScreen2.showScreen(new StoryScreen());
      }

      break;
    case 8192:


      // From idle, key 8192 walks to the sign (state 1, ending in state 5) and resets the panel
      // indexed by GameUtil.score. In state 3 it confirms, like the keys above.
      if (this.state == 0) {
        setState(1);
        this.scene.stages[GameUtil.score].reset();
      } else {
        if (this.state != 3) break;
        MenuScreen2.setScreen(null);
        MenuScreen2.showScreen(new StoryScreen());
      }

      break;
    }
  }

  public void paint(Graphics g, int cameraX, int cameraY)
  {
    g.drawImage(this.paiziImage, this.signX - cameraX, this.signY - cameraY, GameUtil.anchorTopLeft);


    if ((this.state == 3) || (this.state == 5))
    {
      AnimatedSprite2.drawSpriteMirrored(g, this.cardImage, this.signX - 20 - cameraX, this.signY - 55 - cameraY, GameUtil.anchorTopCenter);


      g.drawImage(this.backMenuImage, this.signX - 20 - cameraX, this.signY - 35 - cameraY, GameUtil.anchorTopCenter);
    }
  }

  public void setState(int state)
  {
    this.state = state;
    this.elapsed = 0;
    // Saving the player's position here is what lets state 4 walk back to where the menu was
    // opened.
    this.savedX = this.scene.player.x;
    this.savedY = this.scene.player.y;
    this.moveAngle = Trig.angleBetween(this.menuSpotX, this.menuSpotY, this.scene.player.x, this.scene.player.y);
  }

  public void update()
  {
    switch (this.state)
    {
    case 1:
    case 2:
      moveTo(this.menuSpotX, this.menuSpotY);
      break;
    case 4:
      moveTo(this.savedX, this.savedY);
      break;
    case 5:
      this.elapsed += 1;
      // setState resets elapsed to 0 and the walk does not change it, so the screen switch happens
      // on the fourth update in state 5.
      if (this.elapsed > 3) {
        MenuScreen2.setScreen(null);
        MenuScreen2.showScreen(new StoryScreen());
      }
      break;
    }
  }

  /**
   * Each axis steps on its own. If the player is more than player.size away on an axis, it moves
   * by Trig's scaled component of the angle; otherwise it snaps to the target on that axis.
   * Example: with size 12, x 400 and destX 451, x moves in steps until it is within 12 of 451,
   * then becomes 451.
   */
  private void moveTo(int destX, int destY) {
    this.moveAngle = Trig.angleBetween(destX, destY, this.scene.player.x, this.scene.player.y);
    if (Math.abs(destX - this.scene.player.x) > this.scene.player.size)
    {
      this.scene.player.x -= Trig.cosScaled(this.moveAngle, this.scene.player.size);
    } else {
      this.scene.player.x = destX;
    }

    if (Math.abs(destY - this.scene.player.y) > this.scene.player.size)
    {
      this.scene.player.y -= Trig.sinScaled(this.moveAngle, this.scene.player.size);
    } else {
      this.scene.player.y = destY;
    }

    // Arrival picks the next state. State 1 goes to 5 and state 2 goes to 3. State 4 goes back to
    // idle and restarts the hint timer of the current panel.
    if ((this.scene.player.x == destX) && (this.scene.player.y == destY)) {
      if (this.state == 1) {
        this.state = 5;
      } else if (this.state == 2) {
        this.state = 3;
      } else if (this.state == 4) {
        this.state = 0;
        this.scene.stages[GameUtil.score].startWait();
      }
    }
  }
}
