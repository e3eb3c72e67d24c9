/*
 * A Hotspot that can be ticked but whose update does nothing.
 */
package app.game;

import app.stage.Hotspot;
import app.stage.Updatable;

public class EmptyActor extends Hotspot implements Updatable {
    public void update() {
    }
}
