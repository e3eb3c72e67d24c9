/*
 * Drives the game from one full-screen canvas. GameLoop calls run each frame, and run swaps in any
 * scene set by setScreen, updates it, sends a held key again and asks for a repaint. Key codes are
 * turned into bit codes before they reach the scene, and paint and pointer calls go straight to
 * the current scene.
 */
package engineModule;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * 全屏画布：把按键译成位码交给当前场景，每帧推进并重绘。
 */
public final class Game extends DeviceScreen implements Runnable {
    /** 每帧毫秒数 */
    public static final int frameTime = 50;
    /** 左右软键的键码，启动键可改 */
    public static int keyA = -6, keyB = -7;

    private static Scene scene, next;

    public Game(MIDlet m, Scene first) {
        Display display = Display.getDisplay(m);
        midlet = m;
        setFullScreenMode(true);
        if (width == 0) {
            width = getWidth();
            height = getHeight();
        }
        // The first scene is set before the loop starts, so the first run always has a scene to
        // update.
        scene = first;
        display.setCurrent(this);
        loop = new GameLoop(display, this);
        loop.start();
    }

    /** 下一帧起换成该场景 */
    public static void setScreen(Scene s) {
        next = s;
    }

    public void run() {
        // A scene passed to setScreen takes over here, at the start of a frame, not when setScreen
        // is called.
        if (next != null) {
            scene = next;
            next = null;
        }
        scene.onUpdate();
        if (keyState != 0) {
            scene.onCommand(keyState);
        }
        repaint();
    }

    /** 键码转为位码：数字键按 1..9 * 0 # 顺序，软键 4096/8192，方向与中键另有位 */
    int toBit(int keyCode) {
        // Digit keys map in order to bits 0 to 8: KEY_NUM5 gives 1 << 4 = 16. Digits, star, zero,
        // pound and both soft keys are tested before game actions, so a digit that the device also
        // maps to UP still gives its digit bit.
        if (keyCode >= KEY_NUM1 && keyCode <= KEY_NUM9) {
            return 1 << (keyCode - KEY_NUM1);
        }
        switch (keyCode) {
            case KEY_STAR: return 512;
            case KEY_NUM0: return 1024;
            case KEY_POUND: return 2048;
        }
        if (keyCode == keyA) {
            return 4096;
        }
        if (keyCode == keyB) {
            return 8192;
        }
        switch (getGameAction(keyCode)) {
            case FIRE: return 32768;
            case UP: return 65536;
            case DOWN: return 131072;
            case LEFT: return 262144;
            case RIGHT: return 524288;
        }
        return 0;
    }

    protected void keyPressed(int keyCode) {
        int bit = toBit(keyCode);
        if (bit != 0) {
            scene.onCommand(bit);
        }
    }

    protected void keyReleased(int keyCode) {
        int bit = toBit(keyCode);
        // Releasing the held key stops the repeat in run; releasing any other key leaves the held
        // key repeating.
        if (bit == keyState) {
            keyState = 0;
        }
        if (bit != 0) {
            scene.onKeyReleased(bit);
        }
    }

    protected void paint(Graphics g) {
        scene.paint(g);
    }

    protected void pointerPressed(int x, int y) {
        scene.onPointerPressed(x, y);
    }

    protected void pointerReleased(int x, int y) {
        scene.onPointerReleased(x, y);
    }

    protected void pointerDragged(int x, int y) {
        scene.onPointerDragged(x, y);
    }

    /** 被打断：场景的 onShow 是暂停入口（层栈在此推出暂停画面） */
    protected void hideNotify() {
        scene.onShow();
    }

    protected void showNotify() {
        scene.onHide();
    }
}
