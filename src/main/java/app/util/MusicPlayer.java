/*
 * Keeps one MIDI Player at a time in static state. play() closes the previous player, loads the
 * named resource, prefetches it, sets loops and volume, and starts it unless pause() is in effect.
 * The volume is clamped to 0..100, applied to the current VolumeControl and saved under musicVol;
 * it is read back when a player is created, until the stored value has been found once.
 */
package app.util;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer {
    private static boolean volumeLoaded;
    private static Player player;
    private static VolumeControl volumeControl;
    private static byte volume = 100;
    private static boolean paused;
    private static String currentName;

    public static final String getCurrentName() {
        return currentName;
    }

    public static final boolean isEnabled() {
        return !paused;
    }

    public static final boolean isStarted() {
        // A player must already have been created.
        return player.getState() == Player.STARTED;
    }

    public static final byte getVolume() {
        return volume;
    }

    private static final Player createPlayer(String resource) {
        try {
            // "".getClass() is String.class, so the path is resolved through its class loader.
            Player loaded = Manager.createPlayer("".getClass().getResourceAsStream(resource),
                    "audio/midi");
            loaded.realize();
            volumeControl = (VolumeControl) loaded.getControl("VolumeControl");
            // the stored volume is only read once, on the first player created
            if (!volumeLoaded && SettingStore.exists("musicVol")) {
                volume = (byte) SettingStore.getLong("musicVol", volume, 1);
                volumeLoaded = true;
            }

            return loaded;
        } catch (Throwable e) {
            return null;
        }
    }

    public static final void stop() {
        if (player != null) {
            try {
                // A started player returns to PREFETCHED when stopped.
                if (player.getState() != Player.PREFETCHED) {
                    player.stop();
                }

            } catch (Exception stopError) {
            }
        }
    }

    public static final void play(String resource, int loops) {
        try {
            closePlayer();
            player = createPlayer(resource);
            currentName = resource;
            player.prefetch();
            player.setLoopCount(loops);
            // Applies the stored volume to the new player, since each player has its own
            // VolumeControl.
            volumeControl.setLevel(volume);
            startPlayback();
        } catch (Throwable e) {
        }

    }

    public static final void setVolume(int level) {
        if (level >= 100) {
            volume = 100;
        } else if (level <= 0) {
            volume = 0;
        } else {
            volume = (byte) level;
        }

        if (volumeControl != null) {
            volumeControl.setLevel(volume);
        }

        SettingStore.put("musicVol", volume, 1);
    }

    /**
     * The paused flag also blocks startPlayback(), so a later play() loads the track but does not
     * start it until resume().
     */
    public static final void pause() {
        paused = true;
        stop();
    }

    public static final void resume() {
        paused = false;
        startPlayback();
    }

    public static final void startPlayback() {
        if (player != null) {
            try {
                if (!paused && player.getState() != Player.STARTED) {
                    player.start();
                }
            } catch (Exception startError) {
            }
        }
    }

    public static final void closePlayer() {
        if (player != null) {
            try {
                // Only a started player is stopped and deallocated first; close() then runs
                // whatever the state.
                if (player.getState() == Player.STARTED) {
                    player.stop();
                    player.deallocate();
                }

                player.close();
                player = null;
            } catch (Throwable e) {
            }
        }
    }
}
