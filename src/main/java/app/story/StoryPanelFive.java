/*
 * Story panel at (98,248) that lets the player travel to neighbouring panels. onKey checks that
 * the destination's solved flag is set and chooses a phase. update then moves scene.player there
 * over several calls, makes that panel current through GameUtil.score and starts its hint timer.
 * GameUtil.showHelp is raised during the walk and blocks all panel input until arrival. paint is
 * overridden only to place the hint further right.
 */
package app.story;

import engineModule.DeviceScreen;
import game.GameUtil;
import game.MenuScreen2;
import game.StoryScreen2;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import app.util.Trig;

public class StoryPanelFive extends StoryItem
{
  private int moveAngle;

  public StoryPanelFive(StoryScene scene)
  {
    super(98, 248, scene);
    this.image = AnimatedSprite2.loadImage("/res/story/r5");
    // centerY reduces to y plus half the height (242 + 6 = 248), so the centre is the image
    // midpoint. For example, a 40x30 image gives (118, 263).
    this.centerX = (98 + (this.image.getWidth() >> 1));
    this.centerY = (242 + (this.image.getHeight() >> 1) + 6);
    // The panel counts as solved when GameUtil.selectedChar is above 5, and it is then not drawn.
    if (GameUtil.selectedChar > 5) {
      this.solved = true;
    }
  }

  public void onKey(int key)
  {
    if (GameUtil.showHelp) {
      return;
    }

    switch (key)
    {
    case 2:
    case 65536:
      if (this.scene.stages[3].solved)
      {
        // The angle is computed once here and reused for every step of the diagonal walk in phase
        // 1.
        this.moveAngle = Trig.angleBetween(this.scene.stages[3].centerX, this.scene.stages[3].centerY, this.scene.player.x, this.scene.player.y);


        this.phase = 1;
        GameUtil.showHelp = true;
        reset();
      }
      break;
    case 32:
    case 524288:
      if (this.scene.stages[7].solved)
      {
        this.phase = 4;
        GameUtil.showHelp = true;
        reset();
      }
      else {
        // If stage 7 is not solved, this key opens the menu through the scene controller instead.
        this.scene.controller.setState(2);
        reset();
      }

      break;
    case 16:
    case 4096:
    case 32768:

      GameUtil.overlayOpen = true;
      MenuScreen2.setScreen(new StoryScreen2(14));
    }

  }

  public void paint(Graphics g, int cameraX, int cameraY)
  {
    if (!this.solved) {
      g.drawImage(this.image, this.x - cameraX, this.y - cameraY, GameUtil.anchorTopLeft);
    }


    if ((this.showHint) && (!GameUtil.gameOver)) {
      // Same as StoryItem.paint, except the hint sits 57 px right of the panel instead of 15.
      this.scene.hud.drawHint(g, this.x + 57 - cameraX, this.y - 40 - cameraY, GameUtil.score + 1);

      g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
    }
  }

  public void update()
  {
    checkTimeout();
    if (this.phase == 1) {
      if (Math.abs(this.scene.stages[3].centerX - this.scene.player.x) > this.scene.player.size)
      {
        this.scene.player.x -= Trig.cosScaled(this.moveAngle, this.scene.player.size);
      }
      else {
        this.scene.player.x = this.scene.stages[3].centerX;
      }
      if (Math.abs(this.scene.stages[3].centerY - this.scene.player.y) > this.scene.player.size)
      {
        this.scene.player.y -= Trig.sinScaled(this.moveAngle, this.scene.player.size);
      } else {
        this.scene.player.y = this.scene.stages[3].centerY;
      }
      if ((this.scene.player.x == this.scene.stages[3].centerX) && (this.scene.player.y == this.scene.stages[3].centerY))
      {
        this.phase = 0;
        GameUtil.score = 3;
        GameUtil.showHelp = false;
        this.scene.stages[3].startWait();
      }
    }
    else if (this.phase == 4) {
      // Phase 4 walks right in steps of player.size and snaps on the last one. For example, with
      // size 12, x 100 and target 150, x goes 112, 124, 136, 148, then 150.
      if (this.scene.player.x < this.scene.stages[7].centerX - this.scene.player.size)
      {
        this.scene.player.x += this.scene.player.size;
      } else {
        this.phase = 0;
        this.scene.player.x = this.scene.stages[7].centerX;
        GameUtil.score = 7;
        GameUtil.showHelp = false;
        this.scene.stages[7].startWait();
      }
    }
  }
}
