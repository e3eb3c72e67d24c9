/*
 * Shows one story or tutorial page chosen by the stage number. The constructor picks the text,
 * loads the background and arrow images, and wraps the text in a ScrollableText box. Each key goes
 * first to the text box, and then the two soft keys decide where to go. Stages above 7 set
 * GameUtil.gameOver during construction and offer a start label that launches a GameScreen. Every
 * back-key path clears the shared overlayOpen flag before popping the overlay stack.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import engineModule.DeviceScreen;
import engineModule.Screen;
import game.sprite.AnimatedSprite2;

/**
 * Implements the interactive story screen seen between levels. The screen
 * manages backgrounds, overlays, and ScrollableText content while wiring
 * navigation commands that restart or continue the flow.
 */
public class StoryScreen2 extends Screen {
    //交互图数据区：
    private Image bgImage, arrowImage;
    /**
     * Drives the text choice, whether the start key is active, and where the back key leads, split
     * as below 7, exactly 7, and above 7.
     */
    private int stage; // 关卡编号
    private String storyText; //连续剧文本
    /**
     * Built once in the constructor from storyText and the box fields, so later changes to boxX,
     * boxY, boxWidth or boxHeight do not move it.
     */
    private ScrollableText textBox; //可滚动的文本框
    //文本框的坐标和大小
    private int boxX = 50, boxY = 65, boxWidth = 150, boxHeight = 163;
    //左右键的文本
    String startLabel = "开始";
    /**
     * Right soft-key label, drawn on every stage; startLabel is drawn only when stage exceeds 7.
     */
    String backLabel = "返回";

    /**
     * 构造函数：初始化并显示给定stage的剧情页面
     *
     * @param stage 当前关卡编号，用于决定显示的剧情内容
     */
    public StoryScreen2(int stage) {
        // 保存当前关卡编号
        this.stage = stage;
        // 根据关卡编号设置对应的剧情文本
        setStoryText(stage);

        // 如果关卡大于7，设置游戏标志
        if (stage > 7) GameUtil.gameOver = true;
        // 加载背景图片
        bgImage = AnimatedSprite2.loadImage("/res/menu/bg");
        // 加载箭头图片
        arrowImage = AnimatedSprite2.loadImage("/res/arrowDown");

        // 创建剧情文本框，传入文本内容和位置尺寸参数
        textBox = new ScrollableText(storyText, boxX, boxY, boxWidth, boxHeight);
    }

    /**
     * 根据关卡编号设置对应的剧情文本内容
     *
     * @param stage 关卡编号
     */
    private void setStoryText(int stage) {
        // 根据不同关卡设置相应的剧情文本
        switch (stage) {
            // Texts join their paragraphs with '$' markers, which are passed unchanged to
            // ScrollableText.
            case 1: // 弹簧板教学剧情
                storyText = "  本教学关能使您学习到拯救仓鼠的方法！$"
                        + "  被葵花子砸中的仓鼠的对应图标会乘坐降落伞落到底下面板的弹簧板上，当弹簧板沉到底时仓鼠就会死亡并且扣分。$"
                        + "  要是仓鼠的死亡数量超过一定比例您就失败了哦！看着弹簧板逐渐下沉却又感到无力回天时，您的心情一定很着急。$"
                        + "  没关系，用葵花子砸蛋糕就能使所有的弹簧板一瞬间恢复到原始的高度，解决您的燃眉之急！（本关刻意加快了弹簧板的下沉速度和固定了真升机投掷道具的种类以加深您对这一游戏规则的了解。）";
                break;

            case 2: // 阻止仓鼠乘坐火车增援教学剧情
                storyText = "  本教学关能使您学习到阻止仓鼠乘坐火车增援的方法！$"
                        + "  仓鼠会通过乘坐火车的方式进行增援，而火车在行驶进屏幕之前信号灯会闪烁并且出现蓝色的提示箭头，此时只要用葵花子砸中提示箭头指向的轨道匝手就能让火车直接呼啸而过，从而阻止仓鼠利用火车进行增援！";
                break;

            case 3:  //地雷教学剧情
                storyText = "  本教学关能使您掌握地雷的使用！$"
                        + "  仓鼠行动敏捷，身手灵活，很难砸中。尤其随着增援仓鼠的加入，屏幕上的仓鼠越来越多不好对付。$"
                        + "  用葵花子引爆地雷就能同时攻击屏幕内所有的仓鼠！（本关为您准备了大量的地雷，好好教训这些无法无天的仓鼠吧！）";
                break;

            case 4: // 医疗包教学剧情
                storyText = "  本教学关能使您学习到医治力度条的方法！$"
                        + "  狡猾的仓鼠偷走了玩具店的枪来反抗您的追捕，在游戏过程中它们会不时拿枪对您射击，在力度条上产生伤痕，血液会随着伤痕处流失，指针速度因此变慢，当血液留尽时游戏就失败了。$"
                        + "  用葵花子砸药包可以瞬间修补所有的伤痕并恢复血量！（本关刻意加快了血液的流失速度。别担心，有医药包的帮助您一定能够顺利过关！）";
                break;

            case 5://补充游戏时间教学
                storyText = "  本教学关能使您学习到补充游戏时间的方法！$"
                        + "  灵活的仓鼠太难缠了，而且不时还有增援，很容易就陷入了持久战。但是游戏时间是有限的，当时间用尽的时候游戏就失败了。$"
                        + "  用葵花子砸时钟就可以迅速补充流逝的时间！（本关刻意缩短了游戏的初始时间。）";
                break;

            case 6: // 补充葵花子教学剧情
                storyText = "  本教学关能使您学习到补充葵花子的方法！$"
                        + "  在游戏过程中，葵花子既要用于趋赶灵活的仓鼠，又要砸各式各样的道具，消耗很快。而当葵花子扔光的时候游戏就失败了。$"
                        + "  游戏中会不时直升机投掷下葵花子的补给，用手中的葵花子砸中补给的葵花子就能得到一定的补给了。（本关刻意减少了葵花子的初始数量）";
                break;
            // Stage 7 ends the tutorial pages; cases 8 to 15 are story chapters shown before a
            // game starts.
            case 7: // 教学完成
                storyText = "  恭喜您已经完成了所有的新手教学关卡！现在您可以重新选择游戏模式充分享受游戏的乐趣了！";
                break;
            case 8:
                storyText = "  带着从玩具店洗劫来的战利品武装了自己并搭建了防御工事后，仓鼠们开始了蓄谋已久的反击战！$"
                        + "  它们不仅同时在大楼的各个房间肆虐，还在好几间房间铺设了铁路进行相互支援！$"
                        + "  我们郁闷的女主角再次踏上了讨伐仓鼠之旅！";
                break;
            case 9:
                storyText = "  终于收拾了一群闹得最热腾的仓鼠，可是这次鼠灾泛滥范围太广，玛丽决定逐间清理。$"
                        + "  这所房间的老鼠尤其狡猾，不仅布置了两个火车匝手以防止支援被阻，就连防御工事也做得不错，高大的积木群大大提高了它们的隐蔽力度。$"
                        + "  看来有一场硬仗要打了！";
                break;
            case 10:
                storyText = "  可恶的仓鼠居然咬断了卫生间的水管！$"
                        + "  不仅使得家里停水，大量的家具也因此受到了不同程度的损坏。$"
                        + "  愤怒的玛丽把房间搬空打算和仓鼠来一次平原游击战。$"
                        + "  惊恐的仓鼠们失去了火车的支援和防御工事的掩护，被迫进行一场平原游击战！";
                break;
            case 11:
                storyText = "  偷袭！不折不扣的偷袭！$"
                        + "  不甘接连失败的仓鼠居然在玛丽睡觉的时候闹到卧室来了！并且已经偷偷搭建好了防御工事和铁路！$"
                        + "  从睡梦中惊醒的玛丽再次投入到与仓鼠的博弈中！";
                break;
            case 12:
                storyText = "  前门赶狼后门进虎，刚处理掉那些胆大妄为闹到卧室里的仓鼠，累得满头大汗的玛丽跑到隔壁想喝口水，却发现隔壁的房间也闹翻了！$"
                        + "  看来今晚是没法睡了，悲愤的玛丽再次投入战斗。";
                break;
            case 13:
                storyText = "  弹奏钢琴是气质型淑女的代表技艺之一，可是新买的钢琴却被调皮的仓鼠们咬断了所有的琴弦而彻底报废，使得玛丽做淑女的梦想彻底破灭。$"
                        + "  搬空了琴房，玛丽将无尽的愤怒之火再次撒向仓鼠们！";
                break;
            case 14:
                storyText = "  即将有重要的客人要来！$"
                        + "  有道是家丑不可外扬，如果让客人看到自己家有这么一群无法无天的仓鼠必会被吓到，自己也将颜面尽失。$"
                        + "  所以玛丽打算提前警告一下那些可恶的仓鼠，把大厅彻底清理一遍，绝对不能让它们在不该出现的时候出现！";
                break;
            case 15:
                storyText = "  经过连续的打击，那些仓鼠好不容易消停了几个星期，终于又好了伤疤忘了疼地再次跑了出来！$"
                        + "  察觉到迹象的苦恼的女事主为了镇住好不容易平息的势头再次投入战斗。$"
                        + "  唉，这场纠结的战斗到底何时才能结束啊！";
                // A stage outside 1 to 15 matches no case, so storyText stays null when the
                // constructor passes it to ScrollableText.
                break;
        }
    }

    /**
     * 处理用户按键输入，响应不同关卡的导航
     *
     * @param keyCode 按下的键码
     */
    public void handleKey(int keyCode) {
        // The text box receives every key first, including both soft-key codes, before the
        // navigation switch below runs.
        textBox.handleKey(keyCode);
        switch (keyCode) {
//开始新游戏
            case 4096:
                // The start key (code 4096) acts only on story stages above 7: it clears gameOver
                // and overlayOpen, pops the overlays and then shows a new GameScreen. On tutorial
                // stages it does nothing.
                if (stage > 7) {
                    GameUtil.gameOver = false;
                    GameUtil.overlayOpen = false;

                    MenuScreen2.popOverlays();
                    MenuScreen2.showScreen(new GameScreen());
                }
                break;
//返回
            case 8192:
                // The back key (code 8192) always clears overlayOpen and pops the overlays. For
                // example, stage 3 stops there, stage 7 then opens a StoryScreen, and stage 9 also
                // clears the gameOver flag that the constructor set.
                if (stage < 7) {
                    //声音开关
                    GameUtil.overlayOpen = false;
                    MenuScreen2.popOverlays();
                } else if (stage == 7) {
                    //声音开关
                    GameUtil.overlayOpen = false;
                    MenuScreen2.popOverlays();
                    // Leaving the final tutorial page is the only back path that opens a new
                    // screen after popping.
                    MenuScreen2.showScreen(new StoryScreen());
                } else {
                    GameUtil.gameOver = false;// 重置标志
                    GameUtil.overlayOpen = false;
                    MenuScreen2.popOverlays();
                }
                break;
        }
    }

    /**
     * 渲染剧情页面，包括背景、箭头、左右软键标签和文本框
     *
     * @param g 图形上下文
     */
//只有关卡大于7时显示“开始”
    public void paint(Graphics g) {
        //绘制背景图片
        g.drawImage(bgImage, DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 12, GameUtil.anchorCenter);

        //绘制滚动箭头
        g.drawImage(arrowImage, DeviceScreen.width >> 1, DeviceScreen.height - 72, GameUtil.anchorCenter);

        //绘制软键标签（“开始”/“返回”）
        GameUtil.drawOutlinedString(g, backLabel, 170, 238, 20, 0xF93A7F, 0xFFFFFF);
        // Uses the same stage > 7 test as the start key in handleKey, so the label appears exactly
        // when that key works.
        if (stage > 7) {
            GameUtil.drawOutlinedString(g, startLabel, 40, 238, 20, 0xF93A7F, 0xFFFFFF);
        }

        //设置裁剪区域并绘制文本框
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        g.setColor(0xDC1E59);//文本颜色
        textBox.render(g);//绘制可滚动文本
    }
}
