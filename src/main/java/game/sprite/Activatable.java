/*
 * Contract for objects that a caller can switch on.
 */
package game.sprite;

public interface Activatable {
	
	void activate();
	
}
