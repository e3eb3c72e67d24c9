/*
 * Keeps the screens in a static Vector, so the static methods act on the stack built last.
 * setScreen pushes or pops an overlay at once. showScreen only records a new base, which onUpdate
 * installs on the next frame after disposing every layer, top first.
 */
package engineModule;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 层栈：底层之上叠浮层。按键与每帧只交给顶层，绘制自底向上。
 * 换底层（showScreen）在当前按键或帧结束后进行，新层有 parent 时先显示该载入画面，
 * 待其画出后调用一次新层的载入钩子。
 */
public class SceneStack implements Scene {
    private static final Vector layers = new Vector();
    private static Screen pending, loading;

    public SceneStack(Screen first) {
        // Clearing the static state drops any layers and any pending or loading screen left by an
        // earlier stack.
        layers.removeAllElements();
        pending = null;
        loading = null;
        setScreen(first);
    }

    public static Screen top() {
        return layers.isEmpty() ? null : (Screen) layers.lastElement();
    }

    /** 压入浮层；null 则关闭顶部浮层（底层不出栈） */
    public static void setScreen(Screen s) {
        if (s != null) {
            // init runs before the push, so a screen is set up before it gets its first update or
            // key.
            s.init();
            layers.addElement(s);
        } else if (layers.size() > 1) {
            Screen t = top();
            layers.removeElementAt(layers.size() - 1);
            t.dispose();
        }
    }

    /** 关闭全部浮层，回到底层 */
    public static void popOverlays() {
        while (layers.size() > 1) {
            setScreen(null);
        }
    }

    /** 卸下所有层，换为新的底层 */
    public static void showScreen(Screen s) {
        pending = s;
    }

    /** 首个浮层前调用；各层每帧自底向上重绘，无需另备底图 */
    public static void resize(int w, int h) {
    }

    /** 被打断时调用 */
    public void pause() {
    }

    public void onUpdate() {
        if (pending != null) {
            while (!layers.isEmpty()) {
                Screen t = top();
                layers.removeElementAt(layers.size() - 1);
                t.dispose();
            }
            Screen s = pending;
            pending = null;
            if (s.parent != null) {
                // A screen with a parent waits here. paint draws only the parent, and updates and
                // input are dropped, until needsRepaint turns true. It is cleared here so that a
                // true left from an earlier load cannot end the wait early. Then setScreen runs
                // the new screen's init once.
                loading = s;
                DeviceScreen.needsRepaint = false;
            } else {
                // Without a parent the screen is pushed at once, and below it gets its first
                // update in this same frame.
                setScreen(s);
            }
        }
        if (loading != null) {
            if (DeviceScreen.needsRepaint) {
                Screen s = loading;
                loading = null;
                setScreen(s);
            }
        } else if (top() != null) {
            top().update();
        }
    }

    public void paint(Graphics g) {
        if (loading != null) {
            loading.parent.paint(g);
            return;
        }
        // Index 0 is the base, so each overlay is drawn over the layers beneath it.
        for (int i = 0; i < layers.size(); i++) {
            ((Screen) layers.elementAt(i)).paint(g);
        }
    }

    public void onCommand(int key) {
        if (loading == null && top() != null) {
            top().handleKey(key);
        }
    }

    public void onKeyReleased(int key) {
        if (loading == null && top() != null) {
            top().onKeyReleased(key);
        }
    }

    public void onPointerPressed(int x, int y) {
        if (loading == null && top() != null) {
            top().onPointerPressed(x, y);
        }
    }

    public void onPointerReleased(int x, int y) {
        if (loading == null && top() != null) {
            top().onPointerReleased(x, y);
        }
    }

    public void onPointerDragged(int x, int y) {
        if (loading == null && top() != null) {
            top().setPosition(x, y);
        }
    }

    /** Game.hideNotify 经此进入暂停 */
    public void onShow() {
        pause();
    }

    public void onHide() {
    }
}
