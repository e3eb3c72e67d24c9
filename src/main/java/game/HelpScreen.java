/*
 * A four-page help viewer that holds one page image at a time, loaded from /res/help plus the page
 * index 0 to 3. The back keys and key 524288 step between pages within that range. Key 8192 also
 * advances, and on the last page it closes the viewer, either by emptying the overlay stack or by
 * clearing the screen, depending on closable.
 */
package game;

import engineModule.DeviceScreen;
import engineModule.Screen;
import game.sprite.AnimatedSprite2;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HelpScreen extends Screen {
    private Image buttonImage;
    private byte pageIndex;
    String nextPageLabel = "下一页";
    String doneLabel = "完成";
    private boolean closable;
    private Image helpImage;

    public HelpScreen(boolean closable) {
        this.helpImage = AnimatedSprite2.loadImage("/res/help0");
        this.buttonImage = AnimatedSprite2.loadImage("/res/menu/m_Button0");
        this.closable = closable;
    }

    /**
     * Drops the old image before loading the next one, so this field no longer holds the old page
     * while the new one loads.
     */
    public void loadHelpImage() {
        if(this.helpImage != null) {
            this.helpImage = null;
        }
        this.helpImage = AnimatedSprite2.loadImage("/res/help" + this.pageIndex);
    }

    public void handleKey(int keyCode) {
        switch(keyCode) {
            // Reloads even when the page is already 0, so the back keys always reread the current
            // page.
            case 8:
            case 262144:
                if(this.pageIndex > 0) {
                    --this.pageIndex;
                }
                loadHelpImage();
                break;
            case 8192:
                if(this.pageIndex < 3) {
                    ++this.pageIndex;
                    loadHelpImage();
                    break;
                }

                // Past the last page the image is released before leaving. closable picks between
                // closing the overlays with overlayOpen cleared and setScreen(null).
                if(this.helpImage != null) {
                    this.helpImage = null;
                }
                if(this.closable) {
                    GameUtil.overlayOpen = false;
                    MenuScreen2.popOverlays();
                } else {
                    MenuScreen2.setScreen(null);
                }
                break;
            // Stops at page 3 and never closes the viewer, unlike key 8192.
            case 524288:
                if(this.pageIndex < 3) {
                    ++this.pageIndex;
                }
                loadHelpImage();
            default:
        }
    }

    public void paint(Graphics g) {
        g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
        g.drawImage(this.helpImage, DeviceScreen.width >> 1, (DeviceScreen.height >> 1) - 3, GameUtil.anchorCenter);
        g.drawImage(this.buttonImage, DeviceScreen.width - 3, DeviceScreen.height - 10, GameUtil.anchorBottomRight);
        // The button reads "next page" on pages 0 to 2 and "done" on page 3, the page where key
        // 8192 closes the viewer.
        if(pageIndex < 3) {
            GameUtil.drawOutlinedString(g, nextPageLabel, DeviceScreen.width - 25, DeviceScreen.height - 13, GameUtil.anchorBottomRight, 16333439, 16777215);
        } else {
            GameUtil.drawOutlinedString(g, doneLabel, DeviceScreen.width - 30, DeviceScreen.height - 13, GameUtil.anchorBottomRight, 16333439, 16777215);
        }
    }
}
