/*
 * Story panel at (302,248) with two routes: up to panel 5 and left to panel 6, each allowed only
 * once the target panel is solved. Key 32/524288 opens the scene menu, and keys 16/4096/32768 open
 * story page 15. Moves run in update one player.size step per call, while GameUtil.showHelp blocks
 * further input.
 */
package app.story;

import game.GameUtil;
import game.MenuScreen2;
import game.StoryScreen2;
import game.sprite.AnimatedSprite2;

public class StoryPanelSix extends StoryItem

{
   public StoryPanelSix(StoryScene scene)
  {
    super(302, 248, scene);
    this.image = AnimatedSprite2.loadImage("/res/story/r6");
    this.centerX = (302 + (this.image.getWidth() >> 1));
    // The centre is the image midpoint, because 242 + 6 equals the panel's y of 248.
    this.centerY = (242 + (this.image.getHeight() >> 1) + 6);
    if (GameUtil.selectedChar > 6) {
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
      if (this.scene.stages[5].solved)
      {

        this.phase = 1;
        GameUtil.showHelp = true;
        reset();
      }
      break;
    case 8:
    case 262144:
      if (this.scene.stages[6].solved)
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

      GameUtil.overlayOpen = true;
      MenuScreen2.setScreen(new StoryScreen2(15));
    }

  }

  public void update()
  {
    checkTimeout();
    if (this.phase == 1) {
      if (this.scene.player.y > this.scene.stages[5].centerY + this.scene.player.size)
      {
        this.scene.player.y -= this.scene.player.size;
      }
      else {
        this.phase = 0;
        this.scene.player.y = this.scene.stages[5].centerY;

        GameUtil.score = 5;
        GameUtil.showHelp = false;
        this.scene.stages[5].startWait();
      }
    } else if (this.phase == 3) {
      // Phase 3 changes only x, stopping within one step of panel 6's centre and then snapping to
      // it. Arrival sets GameUtil.score to 6, so the menu and the hint both refer to that panel.
      if (this.scene.player.x > this.scene.stages[6].centerX + this.scene.player.size)
      {
        this.scene.player.x -= this.scene.player.size;
      }
      else {
        this.phase = 0;
        this.scene.player.x = this.scene.stages[6].centerX;

        GameUtil.score = 6;
        GameUtil.showHelp = false;
        this.scene.stages[6].startWait();
      }
    }
  }
}
