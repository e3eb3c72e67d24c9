/*
 * Story panel at (302,168) that leads to other panels along straight lines. Key 2/65536 moves up
 * to panel 2, key 8/262144 moves left to panel 4, and key 128/131072 moves down to panel 7, each
 * only when that panel is solved. Key 32/524288 opens the scene menu, and keys 16/4096/32768 show
 * story page 13. update performs the walk one player.size step per call, then snaps to the target,
 * sets GameUtil.score to the target index and starts that panel's hint timer.
 */
package app.story;

import game.GameUtil;
import game.MenuScreen2;
import game.StoryScreen2;
import game.sprite.AnimatedSprite2;

public class StoryPanelFour extends StoryItem
{
  public StoryPanelFour(StoryScene scene)
  {
    super(302, 168, scene);
    this.image = AnimatedSprite2.loadImage("/res/story/r4");
    this.centerX = (302 + (this.image.getWidth() >> 1));
    this.centerY = (162 + (this.image.getHeight() >> 1) + 6);
    // A selectedChar above 4 marks this panel solved and hides its image.
    if (GameUtil.selectedChar > 4) {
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
      if (this.scene.stages[2].solved)
      {
        this.phase = 1;
        GameUtil.showHelp = true;
        reset();
      }
      break;
    case 8:
    case 262144:
      if (this.scene.stages[4].solved)
      {
        this.phase = 3;
        GameUtil.showHelp = true;
        reset();
      }
      break;
    case 32:
    case 524288:
      this.scene.controller.setState(2);
      reset();
      break;
    case 16:
    case 4096:
    case 32768:

      // overlayOpen is set before the current screen is replaced by story page 13.
      GameUtil.overlayOpen = true;
      MenuScreen2.setScreen(new StoryScreen2(13));
      break;
    case 128:
    case 131072:
      if (this.scene.stages[7].solved)
      {
        this.phase = 2;
        GameUtil.showHelp = true;
        reset();
      }
    }
  }

  public void update()
  {
    checkTimeout();
    if (this.phase == 1) {
      // Phase 1 changes only y. It stops within one step of the target and snaps to it. For
      // example, with size 12, y 210 and target 180, y goes 198, 186, then 180.
      if (this.scene.player.y > this.scene.stages[2].centerY + this.scene.player.size)
      {
        this.scene.player.y -= this.scene.player.size;
      }
      else {
        this.phase = 0;
        this.scene.player.y = this.scene.stages[2].centerY;

        GameUtil.score = 2;
        GameUtil.showHelp = false;
        this.scene.stages[2].startWait();
      }
    } else if (this.phase == 2) {
      // Phase 2 is the same walk downward, toward panel 7's centerY.
      if (this.scene.player.y < this.scene.stages[7].centerY - this.scene.player.size)
      {
        this.scene.player.y += this.scene.player.size;
      } else {
        this.phase = 0;
        this.scene.player.y = this.scene.stages[7].centerY;

        GameUtil.score = 7;
        GameUtil.showHelp = false;
        this.scene.stages[7].startWait();
      }
    } else if (this.phase == 3) {
      // Phase 3 changes only x, moving left until it is within one step of panel 4's centre.
      if (this.scene.player.x > this.scene.stages[4].centerX + this.scene.player.size)
      {
        this.scene.player.x -= this.scene.player.size;
      } else {
        this.phase = 0;
        this.scene.player.x = this.scene.stages[4].centerX;

        GameUtil.score = 4;
        GameUtil.showHelp = false;
        this.scene.stages[4].startWait();
      }
    }
  }
}
