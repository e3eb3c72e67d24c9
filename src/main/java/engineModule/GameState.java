package engineModule;

/**
 * Declares six byte state codes 0 to 5 and the setState, reset and update calls for an object
 * driven by them.
 */
public interface GameState {
    public static final byte
            STATE_0 = 0,
            STATE_2 = 2,
            STATE_1 = 1,
            STATE_5 = 5,
            STATE_4 = 4,
            STATE_3 = 3;

    public void setState(int state);

    public void reset();

    public void update();
}
