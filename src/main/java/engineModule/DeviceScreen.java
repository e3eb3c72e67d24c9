/*
 * Holds the static state shared by the canvas, the loop and the scenes: the screen size, the size
 * of a full-width character, the loading flag and the held key that Game sends again each frame.
 */
package engineModule;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

/**
 * 设备画布基类：屏幕尺寸、字符格、载入标志、按键重复等全局量。
 */
public abstract class DeviceScreen extends Canvas {
    /** 屏幕宽高；启动键未设置时取画布尺寸 */
    public static int width, height;
    /** 一个全角字符的宽高 */
    public static int charWidth = Font.getDefaultFont().charWidth('汉');
    public static int charHeight = Font.getDefaultFont().getHeight();
    /** 载入画面绘制后置 true */
    public static boolean needsRepaint;
    /** 按住并重复发送的键，0 为无 */
    public static int keyState;

    static MIDlet midlet;
    static GameLoop loop;

    /** 按住该键时每帧重发，直到松开 */
    public static void sendKey(int key) {
        keyState = key;
    }

    public static void exit() {
        // The loop exists only after a Game is built, and that constructor also stores the midlet
        // used here.
        if (loop != null) {
            loop.halt();
        }
        midlet.notifyDestroyed();
    }
}
