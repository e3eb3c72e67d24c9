package game;

import emu.Phone;

import org.junit.Test;

import static org.junit.Assert.*;

/** The other version's level: spawn never brings more moles than the stage allows. */
public class MoleSpawnTest {
    int active(GameScreen game) {
        int n = 0;
        for (int i = 0; i < game.moles.length; i++) {
            if (!game.moles[i].paused) n++;
        }
        return n;
    }

    @Test
    public void spawnNeverPassesTheStageLimit() {
        Phone.boot();
        GameScreen game = new GameScreen();
        game.init();
        game.sceneType = 2;
        game.spawn();
        assertEquals(2, active(game));
        game.spawn();
        assertEquals(2, active(game));
    }
}
