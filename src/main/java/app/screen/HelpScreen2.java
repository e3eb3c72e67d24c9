/*
 * Shows a full-screen help page: a background, a title image, a down arrow, two corner labels and
 * a WrappedText panel that holds the long help text. Both constructors build the same panel in a
 * box at 15,45 that is 146 by 135. They differ only in whether the background is loaded here or
 * passed in. onCommand passes every command to the panel before it checks for the two codes that
 * change screens, so the panel also receives those codes.
 */
package app.screen;

import app.stage.FrameAnimator;
import engineModule.SceneAdapter;
import engineModule.DeviceScreen;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HelpScreen2 extends SceneAdapter {
  private Image backgroundImage, helpImage, arrowDownImage;

  String backLabel = "返回", legendLabel = "图示";
  private int textX = 15, textY = 45, textWidth, textHeight;
  /**
   * Sections are joined with '$' markers, and the whole string goes unchanged to WrappedText,
   * which draws it inside the text box.
   */
  private String helpText = "故事简介："
      + "$  被玛丽用葵花籽教训过的仓鼠们，" + "又卷土重来了。"
      + "$  它们总结了以前的教训。" + "先洗劫了镇子上的玩具店，"
      + "将自己全副武装了起来了。"
      + "之后，气势汹汹地向小女孩发出了挑战。"
      + "$  究竟这次玛丽能不能再次将这些小淘气全部都关进笼子里呢？"
      + "$ $操作方法："
      + "$菜单选择"
      + "$方向键上/数字键2：向上移动"
      + "$方向键下/数字键8：向下移动"
      + "$方向键左/数字键4：向左移动"
      + "$方向键右/数字键6：向右移动"
      + "$左软键/中间键/数字键5：确定"
      + "$右软键：返回"
      + "$ $游戏模式"
      + "$方向键左/数字键4：角色向左移动"
      + "$方向键右/数字键6：角色向右移动"
      + "$中键/数字键5：游戏中按住时，力度印记会左右摆动。放开时扔出葵花籽。根据力度的印记来决定葵花籽扔出的距离。"
      + "$左软键：调出菜单"
      + "$右软键：返回"
      + "$ $游戏规则："
      + "$胜利条件："
      + "$将所有仓鼠赶进笼子。"
      + "$失败条件："
      + "$1：葵花籽用完。"
      + "$2：时间结束。"
      + "$3：力度条里的血液流尽。"
      + "$  游戏会自动保存您当前所处的关卡。"
      + "$ $道具介绍:当葵花子扔中道具时会触发道具效果，而被老鼠踢到该道具会逐渐消失。"
      + "$葵花籽：增加葵花籽数量。"
      + "$蛋糕：恢复弹簧板高度。"
      + "$地雷：爆炸后攻击一定范围内仓鼠。"
      + "$钟：增加游戏时间。"
      + "$医药包：修补力度条上的弹孔并恢复指针速度。"
      + "$ $祝各位玩家游戏愉快！";
  private WrappedText menuPanel;

  public HelpScreen2() {
    textWidth = 146;
    textHeight = 135;

    backgroundImage = FrameAnimator
        .loadImage("/res/menu/bg");//background

    helpImage = FrameAnimator
        .loadImage("/res/help");
    arrowDownImage = FrameAnimator
        .loadImage("/res/arrowDown");
    menuPanel = new WrappedText(helpText, textX, textY, textWidth, textHeight);
  }

  /**
   * Uses a background the caller has already loaded, so only the title and arrow images are loaded
   * here.
   */
  public HelpScreen2(Image backgroundImage) {
    textWidth = 146;
    textHeight = 135;
    this.backgroundImage = backgroundImage;

    helpImage = FrameAnimator
        .loadImage("/res/help");
    arrowDownImage = FrameAnimator
        .loadImage("/res/arrowDown");
    menuPanel = new WrappedText(helpText, textX, textY, textWidth, textHeight);
  }

  public void onCommand(int commandCode) {
    menuPanel.handleKey(commandCode);
    switch (commandCode) {
      // 0x1000 replaces this page with a new HelpScreen built with false, and 0x2000 passes null
      // to ScreenManager.setScreen.
      case 0x1000:
        ScreenManager.setScreen(new HelpScreen(false));
        break;
      case 0x2000:
        ScreenManager.setScreen(null);
        break;
    }
  }

  public void paint(Graphics g) {
    // DeviceScreen.width >> 1 is the horizontal centre, e.g. 120 on a 240-wide screen.
    g.drawImage(backgroundImage, DeviceScreen.width >> 1, 0, GameUtil.anchorTopCenter);
    // The title sits 15 px below the top edge, and the arrow is centred 15 px above the bottom,
    // for example at y 305 on a 320-tall screen.
    g.drawImage(helpImage, DeviceScreen.width >> 1, 15, GameUtil.anchorTopCenter);
    g.drawImage(arrowDownImage, DeviceScreen.width >> 1, DeviceScreen.height - 15, GameUtil.anchorCenter);
    // Each label sits 8 px in from its own corner and uses the same pair of colours.
    GameUtil.drawOutlinedText(
        g,
        legendLabel,
        8,
        DeviceScreen.height - 8,
        GameUtil.anchorBottomLeft,
        0xf93a7f,
        0xffffff);

    GameUtil.drawOutlinedText(
        g,
        backLabel,
        DeviceScreen.width - 8,
        DeviceScreen.height - 8,
        GameUtil.anchorBottomRight,
        0xf93a7f,
        0xffffff);

    g.setColor(0xdc1e59);
    // The panel is drawn last, so its text lies over all the images above.
    menuPanel.draw(g);
  }
}
