/*
 * Help page that paints a background, a header image, a down arrow and two labels, then shows the
 * long help text through a `ScrollableText` clipped to a box. Both constructors end in
 * `loadResources`; one reuses a given background and the other loads the menu background. Each key
 * goes first to the text so it can scroll, then one code opens the diagram page
 * (`HelpScreen(false)`) and another returns with `setScreen(null)`.
 */
package game;

import engineModule.DeviceScreen;
import engineModule.Screen;
import game.sprite.AnimatedSprite2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HelpScreen2 extends Screen {
   private Image backgroundImage;
   private Image helpImage;
   private Image arrowDownImage;
   /**
    * Size of the text box in pixels; `ScrollableText` divides these by the character size to get
    * columns and rows per page.
    */
   private int textWidth = 150, textHeight = 163;
   private ScrollableText helpText;
   /**
    * '$' marks a line break for `ScrollableText`; the character after a '$' starts the next line,
    * so "$ $" gives an empty line and "$  " indents by two spaces.
    */
   private String helpContent = "故事简介："  + "$" +
               "  被玛丽用葵花籽教训过的仓鼠们，又卷土重来了。" + "$" +
               "  它们总结了以前的教训。先洗劫了镇子上的玩具店，将自己全副武装了起来了。之后，气势汹汹地向小女孩发出了挑战。" +
               "$" +
               "  究竟这次玛丽能不能再次将这些小淘气全部都关进笼子里呢？" + "$ $" +
               "操作方法："  + "$" +
               "菜单选择"    + "$" +
               "方向键上/数字键2：向上移动" + "$" +
               "方向键下/数字键8：向下移动" + "$" +
               "方向键左/数字键4：向左移动" + "$" +
               "方向键右/数字键6：向右移动" + "$" +
               "左软键/中间键/数字键5：确定" + "$" +
               "右软键：返回"    + "$" +
               " $" +
               "游戏模式"      + "$" +
               "方向键左/数字键4：角色向左移动" + "$" +
               "方向键右/数字键6：角色向右移动" + "$" +
               "中键/数字键5：游戏中按住时，力度印记会左右摆动。放开时扔出葵花籽。根据力度的印记来决定葵花籽扔出的距离。" + "$" +
               "左软键：调出菜单" + "$" +
               "右软键：返回" + "$" +
               " $" +
               "游戏规则："    + "$" +
               "  当葵花子击中老鼠时，对应的小老鼠标志会随着气球降落在面板上的弹簧板上，该弹簧板会逐渐下沉。" +
               "$" +
               "  当弹簧板上没有老鼠时，弹簧板会恢复高度。同一弹簧板上的老鼠数量越多，下沉速度越快。" + "$" +
               "  弹簧板沉到到最底部时，站在该弹簧上的老鼠会死亡。死亡老鼠超过一定比例时，则游戏失败。" + "$" +
               "  游戏会自动保存您当前所处的关卡和模式以及故事模式已经打通的房间。" + "$" +
               " $" +
               "道具介绍:" +
               "当葵花子扔中道具时会触发道具效果，而被老鼠踢到该道具会逐渐消失。" + "$" +
               "葵花籽：增加葵花籽数量。" + "$" +
               "蛋糕：恢复弹簧板高度。"   + "$" +
               "地雷：爆炸后攻击一定范围内仓鼠。" + "$" +
               "钟：增加游戏时间。"  + "$" +
               "医药包：修补力度条上的弹孔并恢复指针速度。" + "$" +
               "胜利条件：" +
               "$将所有仓鼠赶进笼子。" +
               "$失败条件：" +
               "$1：葵花籽用完。" +
               "$2：时间结束。"  +
               "$3：力度条里的血液流尽。"    +
               "$4：因弹簧板沉没而死亡的老鼠超过一定比例。"  +
               "$祝各位玩家游戏愉快！";
   String diagramLabel = "图示";
   String backLabel = "返回";
   
   public HelpScreen2(Image img) {
      backgroundImage = img;
      loadResources();
   }
   
   public HelpScreen2() {
      backgroundImage = AnimatedSprite2.loadImage("/res/menu/bg");
      loadResources();
   }
  
   private void loadResources() {
      helpImage = AnimatedSprite2.loadImage("/res/help");
      arrowDownImage = AnimatedSprite2.loadImage("/res/arrowDown");
      // `textX` and `textY` are declared further down, but field initializers run before any
      // constructor body, so they already hold 47 and 87 here.
      helpText = new ScrollableText(helpContent, textX, textY, textWidth, textHeight);
   }
   
   public void handleKey(int keyCode) {
      // Runs before the switch, so every key also reaches the scrolling logic even when it changes
      // screens.
      helpText.handleKey(keyCode);
      switch (keyCode) {
         //switch to show diagrams
         case 4096: 
            MenuScreen2.setScreen(new HelpScreen(false));
            break;
         //go back
         case 8192: 
            MenuScreen2.setScreen(null);
            break;
      }
   }
  
   private int textX = 47, textY = 87;
  
   public void paint(Graphics g) {
      // Background is centred horizontally and 12 px above the vertical centre.
      g.drawImage(backgroundImage, DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 12, GameUtil.anchorCenter);
      g.drawImage(helpImage, DeviceScreen.width >> 1, 68, GameUtil.anchorCenter);
      g.drawImage(arrowDownImage, DeviceScreen.width >> 1, DeviceScreen.height - 72, GameUtil.anchorCenter);
      GameUtil.drawOutlinedString(g, diagramLabel, 40, 238, 20, 0xF93A7F, 0xFFFFFF);
      GameUtil.drawOutlinedString(g, backLabel, 170, 238, 20, 0xF93A7F, 0xFFFFFF);
      // Limits text to rows 80 to 233 so lines scrolled out of the box are hidden; the text itself
      // starts at y 87. The clip is not reset afterwards.
      g.setClip(0, 80, DeviceScreen.width, 154);
      g.setColor(0xDC1E59);
      helpText.render(g);
   }
}
