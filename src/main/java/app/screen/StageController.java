package app.screen;

import app.stage.Hotspot;
import app.stage.Updatable;
import engineModule.DeviceScreen;

/**
 * Drives one round: resetState picks and lays out a stage from game.level, then update fires the
 * timed events for that stage. Everything here writes straight into the shared GameScreen fields.
 */
public class StageController implements Updatable {

	/**
	 * Set only by the setupStageN methods. resetState does not clear it, so if no setup runs, the
	 * previous round's value stays.
	 */
	private int stage;
	
	public GameScreen game; 
	
	/**
	 * One-shot flags for the timed events, cleared only by resetState. Each check method picks its
	 * own indices, and the highest used is 7 (checkStage5Triggers), so an eighth event in one
	 * method needs a longer array.
	 */
	private boolean[] triggered = new boolean[] {false, false, false, false, false, false, false, false};

	public StageController(GameScreen game) {
		super();
		this.game = game;
	}

	/**
	 * After this, resetState, applyStageCounts and update for stages 1 to 16 dereference a null
	 * game and throw NullPointerException. update for any other stage value touches nothing and
	 * stays harmless.
	 */
	public void releaseGame() {
		this.game = null;
	}

	/**
	 * Each setupStageN sets stage first so update and applyStageCounts dispatch on it. Anything a
	 * method leaves out (player mode, position, exits, unused hotspot slots) keeps what the reset
	 * steps in resetState left.
	 */
	private void setupStage1() {
		this.stage = 1;
		// The third argument scales with screen height, e.g. a height of 320 gives 20. Stages 5, 8
		// and 21 pass fixed numbers instead.
		game.backgrounds[0].place(0, 133, DeviceScreen.height/16);
		game.hotspots[0].setup(42, 75, game.frames.frame1, game.frames.frame2, game.frames.frame3);
		game.hotspots[1].setup(121, 75, game.frames.frame1, game.frames.frame2, game.frames.frame3);
		game.hotspots[2].setup(95, 130, game.frames.frame4, game.frames.frame5, game.frames.frame6);
		game.player.moveTo(221, 192);
		game.exits[0].setPosition(85, 67);
		game.player.mode = 1;

	}

	private void setupStage10() {
		this.stage = 10;
		game.backgrounds[0].place(0, 117, DeviceScreen.height/16);
		game.exits[0].setPosition(17, 112);
		game.player.mode = 1;
		game.hotspots[0].setup(5, 70, game.frames.frame7, game.frames.frame8, game.frames.frame9);
		game.hotspots[1].setup(80, 96, game.frames.frame10, game.frames.frame11, game.frames.frame12);
	}

	private void setupStage11() {
		this.stage = 11;
		game.hotspots[0].setup(108, 79, game.frames.frame13, game.frames.frame14, game.frames.frame15);
		game.hotspots[1].setup(116, 145, game.frames.frame7, game.frames.frame8, game.frames.frame9);
		game.hotspots[2].setup(1, 120, game.frames.frame16, game.frames.frame17, game.frames.frame18);
	}

	private void setupStage12(){
		this.stage = 12;
		game.hotspots[0].setup(8, 101, game.frames.frame19, game.frames.frame20, game.frames.frame21);
		game.hotspots[1].setup(113, 88, game.frames.frame16, game.frames.frame17, game.frames.frame18);
		game.hotspots[2].setup(66, 161, game.frames.frame22, game.frames.frame23, game.frames.frame24);
	}

	private void setupStage13() {
		this.stage = 13;
		game.backgrounds[0].place(0, 111, DeviceScreen.height/16);
		game.exits[0].setPosition(99, 105);
		game.player.mode = 1; 
		game.player.moveTo(13, 149);
		game.hotspots[0].setup(39, 70, game.frames.frame16, game.frames.frame17, game.frames.frame18);
		game.hotspots[1].setup(111, 156, game.frames.frame25, game.frames.frame26, game.frames.frame27);
	}

	private void setupStage14() {
		this.stage = 14;
		game.backgrounds[0].place(0, 131, DeviceScreen.height/16);
		game.exits[0].setPosition(83, 123);
		game.player.mode = 1; 
		game.player.moveTo(13, 125);
		game.hotspots[0].setup(42, 50, game.frames.frame7, game.frames.frame8, game.frames.frame9);
		game.hotspots[1].setup(110, 116, game.frames.frame28, game.frames.frame29, game.frames.frame30);
		game.hotspots[2].setup(3, 176, game.frames.frame31, game.frames.frame32, game.frames.frame33);
	}

	private void setupStage15() {
		this.stage = 15;
		game.hotspots[0].setup(1, 99, game.frames.frame19, game.frames.frame20, game.frames.frame21);
		game.hotspots[1].setup(111, 86, game.frames.frame16, game.frames.frame17, game.frames.frame18);
		game.hotspots[2].setup(78, 159, game.frames.frame4, game.frames.frame5, game.frames.frame6);
	}

	private void setupStage16() {
		this.stage = 16;
		game.backgrounds[0].place(0, 96, DeviceScreen.height/16);
		game.player.moveTo(158, 86);
		game.hotspots[0].setup(11, 80, game.frames.frame4, game.frames.frame5, game.frames.frame6);
		game.hotspots[1].setup(105, 155, game.frames.frame31, game.frames.frame32, game.frames.frame33);
		game.hotspots[2].setup(18, 156, game.frames.frame7, game.frames.frame8, game.frames.frame9);
	}

	private void setupStage17() {
		this.stage = 17;
		// The chained assignment gives both counts the same value.
		game.stageNumberA = game.stageNumberB = 2;
		game.hotspots[0].setup(8, 101, game.frames.frame19, game.frames.frame20, game.frames.frame21);
		game.hotspots[1].setup(163, 88, game.frames.frame16, game.frames.frame17, game.frames.frame18);
		game.hotspots[2].setup(66, 161, game.frames.frame22, game.frames.frame23, game.frames.frame24);
		game.hotspots[3].setup(11, 222, game.frames.frame31, game.frames.frame32, game.frames.frame33);
		game.hotspots[4].setup(198, 206, game.frames.frame7, game.frames.frame8, game.frames.frame9);
		game.doors[0].reset();
		game.doors[0].start();
		game.doors[1].reset();
		game.doors[1].stop();
	}

	private void setupStage18() {
		this.stage = 18;
		game.backgrounds[0].place(0, 96, DeviceScreen.height/16);
		game.exits[0].setPosition(24, 137);
		game.player.mode = 1;
		game.player.moveTo(218, 86);
		game.stageNumberA = game.stageNumberB = 4;
		game.hotspots[0].setup(11, 80, game.frames.frame4, game.frames.frame5, game.frames.frame6);
		game.hotspots[1].setup(129, 85, game.frames.frame31, game.frames.frame32, game.frames.frame33);
		game.hotspots[2].setup(38, 216, game.frames.frame7, game.frames.frame8, game.frames.frame9);
		game.hotspots[3].setup(158, 204, game.frames.frame10, game.frames.frame11, game.frames.frame12);
		game.doors[0].reset();
		game.doors[0].stop();
	}

	private void setupStage19() {
		this.stage = 19;
		game.stageNumberA = game.stageNumberB = 4;
		game.hotspots[0].setup(98, 79, game.frames.frame13, game.frames.frame14, game.frames.frame15);
		game.hotspots[1].setup(116, 145, game.frames.frame7, game.frames.frame8, game.frames.frame9);
		game.hotspots[2].setup(18, 210, game.frames.frame16, game.frames.frame17, game.frames.frame18);
		game.hotspots[3].setup(195, 179, game.frames.frame19, game.frames.frame20, game.frames.frame21);
		game.doors[0].reset();
		game.doors[0].start();
		game.doors[1].reset();
		game.doors[1].stop();
		game.doors[2].reset();
		game.doors[2].start();
		game.doors[3].reset();
		game.doors[3].stop();
	}

	private void setupStage2() {
		this.stage = 2;
		game.backgrounds[0].place(0, 78, DeviceScreen.height/16);
		game.player.mode = 2; 
		game.hotspots[0].setup(36, 130, game.frames.frame34, game.frames.frame35, game.frames.frame36);
		game.hotspots[1].setup(49, 45, game.frames.frame37, game.frames.frame38, game.frames.frame39);
		game.hotspots[2].setup(110, 45, game.frames.frame37, game.frames.frame38, game.frames.frame39);
		game.exits[0].setPosition(13, 48);
	}

	private void setupStage20() {
		this.stage = 20;
		game.stageNumberA = game.stageNumberB = 3;
		game.hotspots[0].setup(1, 99, game.frames.frame19, game.frames.frame20, game.frames.frame21);
		game.hotspots[1].setup(176, 86, game.frames.frame16, game.frames.frame17, game.frames.frame18);
		game.hotspots[2].setup(78, 159, game.frames.frame4, game.frames.frame5, game.frames.frame6);
		game.hotspots[3].setup(22, 207, game.frames.frame7, game.frames.frame8, game.frames.frame9);
		game.hotspots[4].setup(180, 220, game.frames.frame25, game.frames.frame26, game.frames.frame27);
		game.doors[0].reset();
		game.doors[0].start();
		game.doors[1].reset();
		game.doors[1].stop();
		game.doors[2].reset();
		game.doors[2].stop();
		game.hud.timeLimit = 110;
	}

	private void setupStage21() {
		this.stage = 21;
		// Same layout as setupStage8, plus the counts, extra hotspots, doors and countdown.
		game.backgrounds[0].place(107, 52, 9);
		game.backgrounds[1].place(30, 125, 14);
		game.stageNumberA = game.stageNumberB = 2;
		game.hotspots[0].setup(0, 146, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.hotspots[1].setup(0, 139, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.hotspots[2].setup(77, 73, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.hotspots[3].setup(77, 66, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.hotspots[4].setup(72, 188, game.frames.frame62, game.frames.frame61, game.frames.frame60);
		game.hotspots[5].setup(215, 178, game.frames.frame42, game.frames.frame58, game.frames.frame59);
		game.player.moveTo(10, 100);
		game.doors[0].reset();
		game.doors[0].start();
		game.doors[1].reset();
		game.doors[1].stop();
		game.counter.countdown = 30;
	}

	private void setupStage22() {
		this.stage = 22;
		game.backgrounds[0].place(0, 76, DeviceScreen.height/16);
		game.stageNumberA = game.stageNumberB = 2;
		game.hotspots[0].setup(109, 59, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.hotspots[1].setup(139, 59, game.frames.frame46, game.frames.frame47, game.frames.frame48);
		game.hotspots[2].setup(46, 132, game.frames.frame19, game.frames.frame20, game.frames.frame21);
		game.hotspots[3].setup(127, 178, game.frames.frame31, game.frames.frame32, game.frames.frame33);
		game.doors[0].reset();
		game.doors[0].start();
		game.doors[1].reset();
		game.doors[1].stop();
		game.targetTime = 10;
	}

	private void setupStage3() {
		this.stage = 3;
		game.hotspots[0].setup(78, 56, game.frames.frame49, game.frames.frame50, game.frames.frame51);
		game.hotspots[1].setup(2, 130, game.frames.frame52, game.frames.frame53, game.frames.frame54);
		game.hotspots[2].setup(138, 101, game.frames.frame55, game.frames.frame56, game.frames.frame57);
		game.hotspots[3].setup(103, 157, game.frames.frame37, game.frames.frame40, game.frames.frame41);
	}

	private void setupStage4() {
		this.stage = 4;
		game.backgrounds[0].place(0, 85, DeviceScreen.height/16);
		game.player.mode = 1;
		game.hotspots[0].setup(112, 65, game.frames.frame31, game.frames.frame32, game.frames.frame33);
		game.hotspots[1].setup(68, 160, game.frames.frame22, game.frames.frame23, game.frames.frame24);
		game.player.moveTo(6, 85);
		game.exits[0].setPosition(38, 129);
	}

	private void setupStage5() {
		this.stage = 5;
		game.backgrounds[0].place(0, 109, DeviceScreen.height/16);
		// A second background piece, placed with a fixed third argument rather than one derived
		// from screen height.
		game.backgrounds[1].place(185, 161, 4);
		game.player.mode = 1;
		game.hotspots[0].setup(113, 94, game.frames.frame28, game.frames.frame29, game.frames.frame30);
		// Slot 1 is skipped here, so hotspots[1] is only what resetState set (inactive).
		game.hotspots[2].setup(43, 150, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.hotspots[3].setup(43, 157, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.player.moveTo(5, 100);
		game.exits[0].setPosition(43, 91);
	}

	private void setupStage6() {
		this.stage = 6;
		game.backgrounds[0].place(0, 121, DeviceScreen.height/16);
		game.player.mode = 1;
		game.hotspots[0].setup(113, 80, game.frames.frame25, game.frames.frame26, game.frames.frame27);
		game.hotspots[1].setup(20, 100, game.frames.frame7, game.frames.frame8, game.frames.frame9);
		game.exits[0].setPosition(145, 99);
	}

	private void setupStage7() {
		this.stage = 7;
		game.backgrounds[0].place(0, 50, DeviceScreen.height/16);
		game.player.mode = 1;
		game.hotspots[0].setup(43, 105, game.frames.frame16, game.frames.frame17, game.frames.frame18);
		game.hotspots[1].setup(100, 165, game.frames.frame4, game.frames.frame5, game.frames.frame6);
		game.player.moveTo(153, 101);
		game.exits[0].setPosition(10, 96);
	}

	private void setupStage8() {
		this.stage = 8;
		game.backgrounds[0].place(107, 52, 9);
		game.backgrounds[1].place(30, 125, 14);
		game.hotspots[0].setup(0, 146, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.hotspots[1].setup(0, 139, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.hotspots[2].setup(77, 73, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.hotspots[3].setup(77, 66, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.player.moveTo(10, 100);
	}

	private void setupStage9() {
		this.stage = 9;
		game.backgrounds[0].place(0, 76, DeviceScreen.height/16);
		game.hotspots[0].setup(109, 59, game.frames.frame43, game.frames.frame44, game.frames.frame45);
		game.hotspots[1].setup(139, 59, game.frames.frame46, game.frames.frame47, game.frames.frame48);
		game.hotspots[2].setup(46, 132, game.frames.frame19, game.frames.frame20, game.frames.frame21);
		game.hotspots[3].setup(100, 170, game.frames.frame31, game.frames.frame32, game.frames.frame33);
	}

	/**
	 * Sets the counts and door states for the current stage. Only stages 1 to 16 have a case; any
	 * other value changes nothing. Every door named is reset before start or stop; doors not named
	 * keep what resetState's clear() left.
	 */
	public void applyStageCounts() {
		switch (stage) {
			case 1:
				game.stageNumberA = game.stageNumberB = 2;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 2:
				game.stageNumberA = game.stageNumberB = 3;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 3:
				game.stageNumberA = game.stageNumberB = 6;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 4:
				game.stageNumberA = game.stageNumberB = 6;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 5:
				game.stageNumberA = game.stageNumberB = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 6:
				game.stageNumberA = game.stageNumberB = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 7:
				game.stageNumberA = game.stageNumberB = 6;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 8:
				game.stageNumberA = game.stageNumberB = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 9:
				game.stageNumberA = game.stageNumberB = 8;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 10:
				game.stageNumberA = game.stageNumberB = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 11:
				game.stageNumberA = game.stageNumberB = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 12:
				game.stageNumberA = game.stageNumberB = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 13:
				game.stageNumberA = game.stageNumberB = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].start();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 14:
				game.stageNumberA = game.stageNumberB = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].start();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 15:
				game.stageNumberA = game.stageNumberB = 8;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 16:
				game.stageNumberA = game.stageNumberB = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
		}
	}
	
	/**
	 * Full per-round reset, then stage layout. The defaults below (timeLimit, targetTime) are
	 * written before the setup call, so a setup method that writes the same field overrides them.
	 */
	public void resetState() {
		for (int i = 0; i < triggered.length; i++) {
			triggered[i] = false;
		}
		for (int i = 0; i < game.hotspots.length; i++) {
			game.hotspots[i].active = false;
		}
		for (int i = 0; i < game.doors.length; i++) {
			game.doors[i].clear();
		}
		for (int i = 0; i < game.effects.length; i++) {
			game.effects[i].opened = false;
		}
		game.hud.reset();
		game.counter.clear();
		// Spawned hotspots are taken out of both the draw and update lists before the vector is
		// emptied. Emptying first would leave them drawn and updated with no reference to remove
		// them later.
		for (int i = 0; i < game.spawned.size(); i++) {
			// Every element of spawned must be a Hotspot, or this cast throws ClassCastException.
			Hotspot snack = (Hotspot) game.spawned.elementAt(i);
			game.drawList.removeElement(snack);
			game.updateList.removeElement(snack);
		}
		game.spawned.removeAllElements();
		for (int i = 0; i < game.exits.length; i++) {
			game.exits[i].active = false;
		}
		RandomUtil.flag = false;
		game.timer = 0;
		game.targetTime = 50;
		game.finished = false;
		game.elapsed = 0;
		game.player.reset();
		game.menu.reset();
		game.sound.stop();
		game.effects2.clear();
		game.particles.clearAll();
		game.pool.recycle();
		game.player.prepare();
		for (int i = 0; i < game.backgrounds.length; i++) {
			game.backgrounds[i].reset();
		}
		// The time limit drops once the level reaches 5: level 4 gets 250, level 5 and every later
		// level, including the random ones, get 150.
		if (game.level < 5) {
			game.hud.timeLimit = 250;
		} else {
			game.hud.timeLimit = 150;
		}
	
		// Levels 1 to 16 map to the stage of the same number. Any other level, including 0 or
		// negative values, falls to default and gets a random stage.
		switch (game.level) {
			case 1:
				setupStage1();
				break;
			case 2:
				setupStage2();
				break;
			case 3:
				setupStage3();
				break;
			case 4:
				setupStage4();
				break;
			case 5:
				setupStage5();
				break;
			case 6:
				setupStage6();
				break;
			case 7:
				setupStage7();
				break;
			case 8:
				setupStage8();
				break;
			case 9:
				setupStage9();
				break;
			case 10:
				setupStage10();
				break;
			case 11:
				setupStage11();
				break;
			case 12:
				setupStage12();
				break;
			case 13:
				setupStage13();
				break;
			case 14:
				setupStage14();
				break;
			case 15:
				setupStage15();
				break;
			case 16:
				setupStage16();
				break;
			default:
				// Random stage selection
				switch (RandomUtil.randomRange(1, 16)) {
					case 1:
						setupStage1();
						break;
					case 2:
						setupStage2();
						break;
					case 3:
						setupStage3();
						break;
					case 4:
						setupStage4();
						break;
					case 5:
						setupStage5();
						break;
					case 6:
						setupStage6();
						break;
					case 7:
						setupStage7();
						break;
					case 8:
						setupStage8();
						break;
					case 9:
						setupStage9();
						break;
					case 10:
						setupStage10();
						break;
					case 11:
						setupStage11();
						break;
					case 12:
						setupStage12();
						break;
					case 13:
						setupStage13();
						break;
					case 14:
						setupStage14();
						break;
					case 15:
						setupStage15();
						break;
					case 16:
						setupStage16();
						break;
				}
				break;
		}
	}

	/**
	 * Called once per tick. Several stages share one trigger schedule, so editing a shared check
	 * method changes every stage listed with it.
	 */
	public void update() {
		switch (stage) {
			case 1:
				checkStage1Triggers();
				break;
			case 2:
				checkStage2Triggers();
				break;
			case 3:
				checkStage3Triggers();
				break;
			case 4:
				checkStage4Triggers();
				break;
			// Stages 5, 6, 10 and 14 run the same schedule.
			case 5:
			case 6:
			case 10:
			case 14:
				checkStage5Triggers();
				break;
			case 7:
				checkStage7Triggers();
				break;
			// Stages 8, 11 and 12 run the same schedule.
			case 8:
			case 11:
			case 12:
				checkStage8Triggers();
				break;
			// Stages 9 and 15 run the same schedule.
			case 9:
			case 15:
				checkStage9Triggers();
				break;
			// Stages 13 and 16 run the same schedule.
			case 13:
			case 16:
				checkStage13Triggers();
				break;
			default:
				break;
		}
	}

	/**
	 * Events match game.timer exactly. If the timer ever steps past a value without landing on it,
	 * that event never fires in this round. The flag stops a repeat while the timer sits on the
	 * same value over several updates. The else-if chain tests only one time per call.
	 */
	private void checkStage1Triggers() {
		if (game.timer == 30) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.sound.play();
			}
		} else if (game.timer == 75) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.sound.play();
			}
		}
	}

	/**
	 * Advances the stage twice, at 45 and at 120, with sounds between and after.
	 */
	private void checkStage13Triggers() {
		if (game.timer == 45) {
			if (! triggered[0]) {
				triggered[0] = true;
				game.nextStage();
			}
		} else if (game.timer == 60) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.sound.play();
			}
		} else if (game.timer == 90) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.sound.play();
			}
		} else if (game.timer == 120) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.nextStage();
			}
		} else if (game.timer == 145) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.sound.play();
			}
		}
	}

	private void checkStage2Triggers() {
		if (game.timer == 30) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.sound.play();
			}
		} else if (game.timer == 45) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.nextStage();
			}
		} else if (game.timer == 60) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.sound.play();
			}
		} else if (game.timer == 90) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.sound.play();
			}
		} else if (game.timer == 120) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.sound.play();
			}
		}
	}

	/**
	 * At 65 both a sound and a stage advance happen under one flag, so they always fire together
	 * or not at all.
	 */
	private void checkStage3Triggers() {
		if (game.timer == 20) {
			if (! triggered[0]) {
				triggered[0] = true;
				game.sound.play();
			}
		} else if (game.timer == 35) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.nextStage();
			}
		} else if (game.timer == 40) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.sound.play();
			}
		} else if (game.timer == 65) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.sound.play();
				game.nextStage();
			}
		} else if (game.timer == 90) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.sound.play();
			}
		} else if (game.timer == 120) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.sound.play();
			}
		} else if (game.timer == 150) {
			if (! triggered[6]) {
				triggered[6] = true;
				game.sound.play();
			}
		}
	}

	private void checkStage4Triggers() {
		if (game.timer == 45) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.sound.play();
			}
		} else if (game.timer == 50) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.nextStage();
			}
		} else if (game.timer == 60) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.sound.play();
			}
		} else if (game.timer == 90) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.sound.play();
				game.nextStage();
			}
		} else if (game.timer == 120) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.sound.play();
			}
		} else if (game.timer == 150) {
			if (! triggered[6]) {
				triggered[6] = true;
				game.sound.play();
			}
		}
	}

	/**
	 * Uses all flag indices 1 to 7; index 0 is left unused by this schedule.
	 */
	private void checkStage5Triggers() {
		if (game.timer == 30) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.sound.play();
			}
		} else if (game.timer == 45) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.nextStage();
			}
		} else if (game.timer == 60) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.sound.play();
			}
		} else if (game.timer == 90) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.sound.play();
			}
		} else if (game.timer == 110) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.nextStage();
			}
		} else if (game.timer == 120) {
			if (! triggered[6]) {
				triggered[6] = true;
				game.sound.play();
			}
		} else if (game.timer == 150) {
			if (! triggered[7]) {
				triggered[7] = true;
				game.sound.play();
			}
		}
	}

	private void checkStage7Triggers() {
		if (game.timer == 35) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.nextStage();
			}
		} else if (game.timer == 45) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.sound.play();
			}
		} else if (game.timer == 70) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.nextStage();
			}
		} else if (game.timer == 105) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.sound.play();
			}
		} else if (game.timer == 145) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.sound.play();
			}
		}
	}

	private void checkStage8Triggers() {
		if (game.timer == 35) {
			if (! triggered[0]) {
				triggered[0] = true;
				game.nextStage();
			}
		} else if (game.timer == 45) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.sound.play();
			}
		} else if (game.timer == 75) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.sound.play();
			}
		} else if (game.timer == 105) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.nextStage();
			}
		} else if (game.timer == 145) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.sound.play();
			}
		}
	}

	/**
	 * Three stage advances (30, 60, 90) before the last two sounds.
	 */
	private void checkStage9Triggers() {
		if (game.timer == 30) {
			if (! triggered[0]) {
				triggered[0] = true;
				game.nextStage();
			}
		} else if (game.timer == 45) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.sound.play();
			}
		} else if (game.timer == 60) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.nextStage();
			}
		} else if (game.timer == 90) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.nextStage();
			}
		} else if (game.timer == 105) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.sound.play();
			}
		} else if (game.timer == 135) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.sound.play();
			}
		}
	}
}
