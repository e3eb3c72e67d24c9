/*
 * Startup scene that checks the licence and then shows a sequence of logos read from one resource
 * stream. Without /res/logo.png, it opens a socket on port 9999 at the Licence-Host property and
 * compares a long from the server with a value computed from the clock. With the resource, it
 * checks the engine version string, a stored timestamp and an expiry time, then reads screen size
 * and two key codes into Game. Each logo is a background colour plus an image, and end of stream
 * switches to ScreenManager. Any failed check ends the MIDlet.
 */
package engineModule;

import app.screen.ScreenManager;
import app.util.SettingStore;

import java.io.EOFException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class LogoScene implements Scene {
    private int backgroundColor;
    /**
     * Milliseconds each logo stays up before onUpdate loads the next.
     */
    private int timeoutMillis = 2000;
    private ResourceReader reader;
    private Image logo;
    /**
     * Starts at 0, so the first onUpdate already exceeds the timeout and loads the first logo at
     * once.
     */
    private long lastLoadTime;

    public LogoScene(MIDlet m) {
        InputStream keyResource = getClass().getResourceAsStream("/res/logo.png");
        if (keyResource == null) {
            SocketConnection conn;
            try {
                // 无启动键时向服务器校验口令
                conn = (SocketConnection) Connector.open("socket://" + m.getAppProperty("Licence-Host") + ":" +"9999");
                ResourceReader input = new ResourceReader(conn.openInputStream());
                long serverTime = input.readLong();
                if (serverTime == (System.currentTimeMillis() >> 16) + Game.frameTime) {
                    System.out.println("成功连接服务器");
                } else {
                    System.out.println("通信口令错");
                    m.notifyDestroyed();
                }
            } catch (Exception ex) {
                System.out.println("未能连接服务器");
                m.notifyDestroyed();
            }

        } else {
            try {
                reader = new ResourceReader(keyResource);
                // The resource is read in order: version string, expiry long, width and height as
                // shorts, then two key bytes. The logos follow, which is why the reader is kept
                // for loadLogo.
                if (MainMIDlet.ENGINE_VERSION.equals(reader.readUTF())) {
                    // 上次记录的时间不早于当前时间，视为系统时间被回调
                    if (SettingStore.exists("accredit") && SettingStore.getLong("accredit", System.currentTimeMillis(), 1) >= System.currentTimeMillis()) {
                        System.out.println("回调系统时间");
                        m.notifyDestroyed();
                    } else if (System.currentTimeMillis() < reader.readLong()) {
                        // Storing the current time means a later launch with the clock set earlier
                        // fails the rollback check above.
                        SettingStore.put("accredit", System.currentTimeMillis(), 1);
                        Game.width = reader.readShort();
                        Game.height = reader.readShort();
                        Game.keyA = reader.readByte();
                        Game.keyB = reader.readByte();
                    } else {
                        System.out.println("授权过期");
                        m.notifyDestroyed();
                    }

                } else {
                    System.out.println("<logo.key>与引擎版本不匹配");
                    m.notifyDestroyed();
                }
            } catch (Exception e) {
                System.out.println("载入启动键" + e.toString());
                m.notifyDestroyed();
            }
        }
    }

    /**
     * Drops the previous logo and asks for collection before decoding the next one. EOFException
     * means no logos remain, so the stream is closed and ScreenManager takes over. lastLoadTime is
     * reset on every path, restarting the 2000 ms timer.
     */
    private void loadLogo(ResourceReader reader) {
        logo = null;
        System.gc();
        try {
            backgroundColor = reader.readInt();
            logo = reader.readImage();
        } catch (EOFException e) {
            try {reader.close();} catch (Exception e1) {}
            Game.setScreen(new ScreenManager());
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        lastLoadTime = System.currentTimeMillis();
    }

    public void onShow() {}

    /**
     * Code 4096 skips to the next logo and 8192 leaves for ScreenManager; any other code is
     * ignored.
     */
    public void onCommand(int index) {
        switch (index) {
            case 4096:
                loadLogo(reader);
                break;
            case 8192:
                Game.setScreen(new ScreenManager());
                break;
        }
    }

    public void onKeyReleased(int key) {}

    public void paint(Graphics g) {
        // Nothing is drawn until the first logo has loaded.
        if (logo != null) {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, Game.width, Game.height);
            g.drawImage(logo, Game.width >> 1, Game.height >> 1, Graphics.VCENTER | Graphics.HCENTER);
        }
    }

    public void onPointerPressed(int x, int y) {
    }

    public void onPointerReleased(int x, int y) {
        // A tap advances to the next logo, the same as command 4096.
        loadLogo(reader);
    }

    public void onPointerDragged(int x, int y) {
    }

    public void onUpdate() {
        if (System.currentTimeMillis() - timeoutMillis > lastLoadTime) { // 当前图片显示满时长后切到下一张
            // reader stays null on the server path, so there are no logos and the scene goes
            // straight to ScreenManager.
            if (reader != null) {
                loadLogo(reader);
            } else {
                Game.setScreen(new ScreenManager());
            }
        }
    }

    public void onHide() {
    }
}
