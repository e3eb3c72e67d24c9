/*
 * Background thread that keeps queuing the Game as a serial callback on the Display and then
 * sleeps to pace frames at Game.frameTime milliseconds. halt clears a volatile flag, so the loop
 * exits after its current pass.
 */
package engineModule;

import javax.microedition.lcdui.Display;

/**
 * Game 驱动线程
 */
public final class GameLoop extends Thread {
    private Game game;
    private Display display;
    private volatile boolean running;

    public GameLoop(Display display, Game game) {
        this.display = display;
        this.game = game;
        this.running = true;
    }

    public final void halt() {
        this.running = false;
    }


    private long lastFrameTime, now;

    /**
     * With frameTime 50 and 20 ms spent since the last frame, it sleeps 30 ms. A late frame gives
     * a negative sleep, which throws and is swallowed, so the next frame starts at once.
     */
    private void throttle() {
        now = System.currentTimeMillis();
        if (now - lastFrameTime < now) {
            try {
                Thread.sleep(Game.frameTime - (now - lastFrameTime));
            } catch (Exception e) {}
        }
        lastFrameTime = System.currentTimeMillis();
    }

    public void run() {
        while (running) {
            display.callSerially(game);
            throttle();
        }
    }
}
