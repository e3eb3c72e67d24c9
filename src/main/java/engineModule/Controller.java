/*
 * Declares numeric state codes and the lifecycle calls an implementor provides.
 */
package engineModule;

public interface Controller {
    static final byte STATE_NONE = 0;
    static final byte STATE_ACTIVE = 1;
    static final byte STATE_PAUSED = 2;
    static final byte STATE_DONE = 3;
    static final byte STATE_ERROR = 4;
    static final byte STATE_CLOSED = 5;

    /**
     * Takes an int, so the byte STATE constants widen implicitly.
     */
    void setState(int state);
    void reset();
    void onStart();
}
