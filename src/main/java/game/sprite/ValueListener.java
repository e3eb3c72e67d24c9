/*
 * Callback interface through which a single int value is passed to accept.
 */
package game.sprite;

// 监听器接收一个整型参数的通知回调接口
public interface ValueListener {
    void accept(int value);
}
