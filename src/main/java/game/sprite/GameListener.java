/*
 * Callbacks for game lifecycle events: entry, pause, resume, exit, outcome, ticks, reset and
 * saving.
 */
package game.sprite;

public interface GameListener {

	
	void onEnter();
	void onPause();
	void onResume();
	
	void onExit();
	
	void onWin();
	void onLose();
	void onTick();
	
	void onReset();
	void onSave();
	
}
