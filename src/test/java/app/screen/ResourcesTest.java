/*
 * Opens every screen once on the booted phone and fails if any image load prints an error.
 * Standard output goes into a buffer while the screens are built, so the check reads what they
 * print.
 */
package app.screen;

import emu.Phone;
import engineModule.SceneAdapter;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import static org.junit.Assert.*;

/** Issue 4: every screen of the program opens and paints with no missing resource. */
public class ResourcesTest {
    @Test
    public void everyScreenFindsItsImages() {
        Phone.boot();
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // With autoflush the buffer holds every printed line by the time it is read; the finally
        // block restores the real output even if a screen throws.
        System.setOut(new PrintStream(log, true));
        try {
            new ScreenManager();
            GameUtil.newGame = true;
            GameScreen game = new GameScreen();
            SceneAdapter[] screens = {new DialogScreen((byte) 2), new TitleScreen(), game, new ScoreScreen(),
                    new VolumeMenu(), new HelpScreen2(), new HelpScreen(false), new AboutScreen(),
                    new LoadingScreen(), new PauseScreen(null)};
            for (int i = 0; i < screens.length; i++) {
                screens[i].init();
                screens[i].paint(Phone.g());
                screens[i].update();
            }
            // These two are built over the game and are only painted.
            SceneAdapter[] overGame = {new MainMenu(game, 0, 1), new GameOverScreen(game)};
            for (int i = 0; i < overGame.length; i++) {
                overGame[i].paint(Phone.g());
            }
        } finally {
            System.setOut(out);
        }
        // The whole log is the failure message, so a failure shows the printed load errors.
        assertFalse(log.toString(), log.toString().contains("loadImage error"));
    }
}
