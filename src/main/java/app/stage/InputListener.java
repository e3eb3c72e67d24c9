/*
 * Declares callbacks for directional, fire, select, back, start and release input.
 */
package app.stage;

public interface InputListener
{

    void onStart();

    void onRight();

    void onUp();

    void onDown();

    void onFire();

    void onRelease();

    void onLeft();

    void onSelect();

    void onBack();
}
