/*
 * Sets up and scripts the stages of a game screen by writing directly into the shared GameScreen
 * fields. resetState returns those objects to a neutral state and sets default timings. It then
 * calls one setupStageN method, chosen by game.level or at random for levels outside 1 to 16,
 * which places rail tiles, barriers, hazards and the lamp and records the stage number.
 * applyStageCounts and update both read that recorded number, so they give results for the current
 * stage only after resetState has run. update maps the stage to a trigger check that calls
 * spawnMice or planeSpawner.reset when game.timer hits exact values, and the triggered flags let
 * each of those events fire once per reset.
 */
package app.screen;

import app.stage.Hotspot;
import app.stage.Updatable;
import engineModule.DeviceScreen;

/**
 * Holds no objects of its own besides the flags; it configures and steers the objects owned by the
 * GameScreen passed to the constructor.
 */
public class StageController implements Updatable {

	/**
	 * Written only by the setupStageN methods, so it stays 0 until the first resetState. For 0 or
	 * any value above 16, update runs no timed events and applyStageCounts changes nothing.
	 */
	private int stage;
	
	/**
	 * Read and written by every setup, reset and trigger method; after releaseGame sets it to
	 * null, any of them would throw NullPointerException.
	 */
	public GameScreen game; 
	
	/**
	 * One-shot flags for timed events, with indices chosen by each check method. Some checks start
	 * at index 0 and others at 1, and checkStage5Triggers uses index 7, so the array needs all
	 * eight entries.
	 */
	private boolean[] triggered = new boolean[] {false, false, false, false, false, false, false, false};

	/**
	 * Only stores the screen; no stage is set and nothing is placed until resetState runs.
	 */
	public StageController(GameScreen game) {
		super();
		this.game = game;
	}

	/**
	 * Nothing in this class sets game again, so this must be the last call made on the controller.
	 */
	public void releaseGame() {
		this.game = null;
	}

	/**
	 * Each setupStageN relies on resetState having just deactivated barriers and hazards and
	 * hidden the rail tiles, so it only configures what its stage uses and leaves the rest
	 * inactive.
	 */
	private void setupStage1() {
		this.stage = 1;
		// The third argument is the screen height divided by 16 using integer division; for
		// example, a height of 320 gives 20, and 330 also gives 20.
		game.railTiles[0].show(0, 133, DeviceScreen.height/16);
		// Each barrier gets two coordinates plus the three arrays of one pattern from levelData.
		// Barriers 0 and 1 here share the same typeCodes arrays and differ only in position.
		game.barriers[0].setup(42, 75, game.levelData.typeCodes, game.levelData.typeOffsets, game.levelData.activeFlags);
		game.barriers[1].setup(121, 75, game.levelData.typeCodes, game.levelData.typeOffsets, game.levelData.activeFlags);
		game.barriers[2].setup(95, 130, game.levelData.pattern14Types, game.levelData.pattern14Offsets, game.levelData.pattern14Flags);
		game.lamp.setPosition(221, 192);
		game.hazards[0].start(85, 67);
		game.lamp.mode = 1;

	}

	/**
	 * Sets lamp.mode without calling lamp.setPosition, unlike stages 1, 4, 5, 7, 13 and 14.
	 */
	private void setupStage10() {
		this.stage = 10;
		game.railTiles[0].show(0, 117, DeviceScreen.height/16);
		game.hazards[0].start(17, 112);
		game.lamp.mode = 1;
		game.barriers[0].setup(5, 70, game.levelData.pattern2Types, game.levelData.pattern2Offsets, game.levelData.pattern2Limits);
		game.barriers[1].setup(80, 96, game.levelData.pattern3Types, game.levelData.pattern3Offsets, game.levelData.pattern3Limits);
	}

	/**
	 * Sets only barriers, so the rail tiles stay hidden and the hazards and lamp mode stay as
	 * resetState left them.
	 */
	private void setupStage11() {
		this.stage = 11;
		game.barriers[0].setup(108, 79, game.levelData.pattern6Types, game.levelData.pattern6Offsets, game.levelData.pattern6Limits);
		game.barriers[1].setup(116, 145, game.levelData.pattern2Types, game.levelData.pattern2Offsets, game.levelData.pattern2Limits);
		game.barriers[2].setup(1, 120, game.levelData.pattern7Types, game.levelData.pattern7Offsets, game.levelData.pattern7Flags);
	}

	/**
	 * Passes levelData.timerA as the third array for barriers[2], as stage 4 does with the same
	 * pattern9 arrays.
	 */
	private void setupStage12(){
		this.stage = 12;
		game.barriers[0].setup(8, 101, game.levelData.pattern8Types, game.levelData.pattern8Offsets, game.levelData.pattern8Limits);
		game.barriers[1].setup(113, 88, game.levelData.pattern7Types, game.levelData.pattern7Offsets, game.levelData.pattern7Flags);
		game.barriers[2].setup(66, 161, game.levelData.pattern9Types, game.levelData.pattern9Offsets, game.levelData.timerA);
	}

	/**
	 * Places the lamp on the left, with the second coordinate at 149, and starts one hazard. It
	 * combines pattern7 and pattern11, which stage 20 also uses.
	 */
	private void setupStage13() {
		this.stage = 13;
		game.railTiles[0].show(0, 111, DeviceScreen.height/16);
		game.hazards[0].start(99, 105);
		game.lamp.mode = 1; 
		game.lamp.setPosition(13, 149);
		game.barriers[0].setup(39, 70, game.levelData.pattern7Types, game.levelData.pattern7Offsets, game.levelData.pattern7Flags);
		game.barriers[1].setup(111, 156, game.levelData.pattern11Types, game.levelData.pattern11Offsets, game.levelData.pattern11Flags);
	}

	/**
	 * Uses three barriers, the third with timerB as its third array, as stages 4, 9 and 16 do with
	 * pattern10.
	 */
	private void setupStage14() {
		this.stage = 14;
		game.railTiles[0].show(0, 131, DeviceScreen.height/16);
		game.hazards[0].start(83, 123);
		game.lamp.mode = 1; 
		game.lamp.setPosition(13, 125);
		game.barriers[0].setup(42, 50, game.levelData.pattern2Types, game.levelData.pattern2Offsets, game.levelData.pattern2Limits);
		game.barriers[1].setup(110, 116, game.levelData.pattern13Types, game.levelData.pattern13Offsets, game.levelData.pattern13Flags);
		game.barriers[2].setup(3, 176, game.levelData.pattern10Types, game.levelData.pattern10Offsets, game.levelData.timerB);
	}

	/**
	 * Like stage 11, this uses barriers only; pattern14 on barriers[2] repeats the arrays stage 1
	 * uses.
	 */
	private void setupStage15() {
		this.stage = 15;
		game.barriers[0].setup(1, 99, game.levelData.pattern8Types, game.levelData.pattern8Offsets, game.levelData.pattern8Limits);
		game.barriers[1].setup(111, 86, game.levelData.pattern7Types, game.levelData.pattern7Offsets, game.levelData.pattern7Flags);
		game.barriers[2].setup(78, 159, game.levelData.pattern14Types, game.levelData.pattern14Offsets, game.levelData.pattern14Flags);
	}

	private void setupStage16() {
		this.stage = 16;
		game.railTiles[0].show(0, 96, DeviceScreen.height/16);
		game.lamp.setPosition(158, 86);
		game.barriers[0].setup(11, 80, game.levelData.pattern14Types, game.levelData.pattern14Offsets, game.levelData.pattern14Flags);
		game.barriers[1].setup(105, 155, game.levelData.pattern10Types, game.levelData.pattern10Offsets, game.levelData.timerB);
		game.barriers[2].setup(18, 156, game.levelData.pattern2Types, game.levelData.pattern2Offsets, game.levelData.pattern2Limits);
	}

	/**
	 * Stages 17 and above set spawnLimit, pendingBonus and door states here, because
	 * applyStageCounts has no cases above 16. This method indexes barriers up to 4 and doors up to
	 * 1.
	 */
	private void setupStage17() {
		this.stage = 17;
		// Chained assignment: pendingBonus is set to 2 and spawnLimit receives the same value.
		game.spawnLimit = game.pendingBonus = 2;
		game.barriers[0].setup(8, 101, game.levelData.pattern8Types, game.levelData.pattern8Offsets, game.levelData.pattern8Limits);
		game.barriers[1].setup(163, 88, game.levelData.pattern7Types, game.levelData.pattern7Offsets, game.levelData.pattern7Flags);
		game.barriers[2].setup(66, 161, game.levelData.pattern9Types, game.levelData.pattern9Offsets, game.levelData.timerA);
		game.barriers[3].setup(11, 222, game.levelData.pattern10Types, game.levelData.pattern10Offsets, game.levelData.timerB);
		game.barriers[4].setup(198, 206, game.levelData.pattern2Types, game.levelData.pattern2Offsets, game.levelData.pattern2Limits);
		// Every door is reset before start or stop; doors[0] runs and doors[1] is stopped.
		game.doors[0].reset();
		game.doors[0].start();
		game.doors[1].reset();
		game.doors[1].stop();
	}

	/**
	 * Sets four spawns and one door here; only doors[0] is touched, so any other door keeps the
	 * cleared state from resetState.
	 */
	private void setupStage18() {
		this.stage = 18;
		game.railTiles[0].show(0, 96, DeviceScreen.height/16);
		game.hazards[0].start(24, 137);
		game.lamp.mode = 1;
		game.lamp.setPosition(218, 86);
		game.spawnLimit = game.pendingBonus = 4;
		game.barriers[0].setup(11, 80, game.levelData.pattern14Types, game.levelData.pattern14Offsets, game.levelData.pattern14Flags);
		game.barriers[1].setup(129, 85, game.levelData.pattern10Types, game.levelData.pattern10Offsets, game.levelData.timerB);
		game.barriers[2].setup(38, 216, game.levelData.pattern2Types, game.levelData.pattern2Offsets, game.levelData.pattern2Limits);
		game.barriers[3].setup(158, 204, game.levelData.pattern3Types, game.levelData.pattern3Offsets, game.levelData.pattern3Limits);
		game.doors[0].reset();
		game.doors[0].stop();
	}

	/**
	 * Touches doors 0 to 3, so doors needs at least four entries. Doors 0 and 2 are started and
	 * doors 1 and 3 are stopped.
	 */
	private void setupStage19() {
		this.stage = 19;
		game.spawnLimit = game.pendingBonus = 4;
		game.barriers[0].setup(98, 79, game.levelData.pattern6Types, game.levelData.pattern6Offsets, game.levelData.pattern6Limits);
		game.barriers[1].setup(116, 145, game.levelData.pattern2Types, game.levelData.pattern2Offsets, game.levelData.pattern2Limits);
		game.barriers[2].setup(18, 210, game.levelData.pattern7Types, game.levelData.pattern7Offsets, game.levelData.pattern7Flags);
		game.barriers[3].setup(195, 179, game.levelData.pattern8Types, game.levelData.pattern8Offsets, game.levelData.pattern8Limits);
		game.doors[0].reset();
		game.doors[0].start();
		game.doors[1].reset();
		game.doors[1].stop();
		game.doors[2].reset();
		game.doors[2].start();
		game.doors[3].reset();
		game.doors[3].stop();
	}

	/**
	 * The only setup that sets lamp.mode to 2; barriers 1 and 2 share pattern16 at the same second
	 * coordinate, 45.
	 */
	private void setupStage2() {
		this.stage = 2;
		game.railTiles[0].show(0, 78, DeviceScreen.height/16);
		game.lamp.mode = 2; 
		game.barriers[0].setup(36, 130, game.levelData.pattern15Types, game.levelData.pattern15Offsets, game.levelData.pattern15Flags);
		game.barriers[1].setup(49, 45, game.levelData.pattern16Types, game.levelData.pattern16Offsets, game.levelData.pattern16Flags);
		game.barriers[2].setup(110, 45, game.levelData.pattern16Types, game.levelData.pattern16Offsets, game.levelData.pattern16Flags);
		game.hazards[0].start(13, 48);
	}

	/**
	 * Uses five barriers and three doors, with only doors[0] running.
	 */
	private void setupStage20() {
		this.stage = 20;
		game.spawnLimit = game.pendingBonus = 3;
		game.barriers[0].setup(1, 99, game.levelData.pattern8Types, game.levelData.pattern8Offsets, game.levelData.pattern8Limits);
		game.barriers[1].setup(176, 86, game.levelData.pattern7Types, game.levelData.pattern7Offsets, game.levelData.pattern7Flags);
		game.barriers[2].setup(78, 159, game.levelData.pattern14Types, game.levelData.pattern14Offsets, game.levelData.pattern14Flags);
		game.barriers[3].setup(22, 207, game.levelData.pattern2Types, game.levelData.pattern2Offsets, game.levelData.pattern2Limits);
		game.barriers[4].setup(180, 220, game.levelData.pattern11Types, game.levelData.pattern11Offsets, game.levelData.pattern11Flags);
		game.doors[0].reset();
		game.doors[0].start();
		game.doors[1].reset();
		game.doors[1].stop();
		game.doors[2].reset();
		game.doors[2].stop();
		// Overrides the 250 or 150 that resetState assigned just before calling the setup, so the
		// setup call has to stay after that default.
		game.countdown.timeLimit = 110;
	}

	/**
	 * Repeats the rail tiles, the four pattern4 barriers and the lamp position of stage 8, then
	 * adds two barriers, two doors and a fill delay. It indexes barriers[5], so barriers needs at
	 * least six entries.
	 */
	private void setupStage21() {
		this.stage = 21;
		// Here both rail tiles get fixed third arguments, 9 and 14, instead of the height-based
		// value.
		game.railTiles[0].show(107, 52, 9);
		game.railTiles[1].show(30, 125, 14);
		game.spawnLimit = game.pendingBonus = 2;
		game.barriers[0].setup(0, 146, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		game.barriers[1].setup(0, 139, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		game.barriers[2].setup(77, 73, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		game.barriers[3].setup(77, 66, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		game.barriers[4].setup(72, 188, game.levelData.pattern12Types, game.levelData.pattern12Offsets, game.levelData.pattern12Flags);
		game.barriers[5].setup(215, 178, game.levelData.pattern18Types, game.levelData.pattern18Offsets, game.levelData.pattern18Flags);
		game.lamp.setPosition(10, 100);
		game.doors[0].reset();
		game.doors[0].start();
		game.doors[1].reset();
		game.doors[1].stop();
		game.bloodPanel.fillDelay = 30;
	}

	/**
	 * Repeats the layout of stage 9, with barriers[3] moved from 100,170 to 127,178, and adds
	 * spawn counts, doors and a shorter target time.
	 */
	private void setupStage22() {
		this.stage = 22;
		game.railTiles[0].show(0, 76, DeviceScreen.height/16);
		game.spawnLimit = game.pendingBonus = 2;
		game.barriers[0].setup(109, 59, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		game.barriers[1].setup(139, 59, game.levelData.pattern5Types, game.levelData.pattern5Offsets, game.levelData.pattern5Limits);
		game.barriers[2].setup(46, 132, game.levelData.pattern8Types, game.levelData.pattern8Offsets, game.levelData.pattern8Limits);
		game.barriers[3].setup(127, 178, game.levelData.pattern10Types, game.levelData.pattern10Offsets, game.levelData.timerB);
		game.doors[0].reset();
		game.doors[0].start();
		game.doors[1].reset();
		game.doors[1].stop();
		// Replaces the targetTime of 50 that resetState sets before the setup call.
		game.targetTime = 10;
	}

	/**
	 * Places four barriers, each with its own pattern, and sets up no rail tile, hazard or lamp.
	 */
	private void setupStage3() {
		this.stage = 3;
		game.barriers[0].setup(78, 56, game.levelData.pattern19Types, game.levelData.pattern19Offsets, game.levelData.pattern19Limits);
		game.barriers[1].setup(2, 130, game.levelData.pattern20Types, game.levelData.pattern20Offsets, game.levelData.pattern20Limits);
		game.barriers[2].setup(138, 101, game.levelData.pattern21Types, game.levelData.pattern21Offsets, game.levelData.pattern21Limits);
		game.barriers[3].setup(103, 157, game.levelData.pattern22Types, game.levelData.pattern22Offsets, game.levelData.pattern22Limits);
	}

	private void setupStage4() {
		this.stage = 4;
		game.railTiles[0].show(0, 85, DeviceScreen.height/16);
		game.lamp.mode = 1;
		game.barriers[0].setup(112, 65, game.levelData.pattern10Types, game.levelData.pattern10Offsets, game.levelData.timerB);
		game.barriers[1].setup(68, 160, game.levelData.pattern9Types, game.levelData.pattern9Offsets, game.levelData.timerA);
		game.lamp.setPosition(6, 85);
		game.hazards[0].start(38, 129);
	}

	/**
	 * Uses barrier slots 0, 2 and 3, with two rail tiles and one hazard.
	 */
	private void setupStage5() {
		this.stage = 5;
		game.railTiles[0].show(0, 109, DeviceScreen.height/16);
		// The second rail tile starts at 185,161 and gets a fixed third argument of 4, next to the
		// height-based tile at 0,109.
		game.railTiles[1].show(185, 161, 4);
		game.lamp.mode = 1;
		game.barriers[0].setup(113, 94, game.levelData.pattern13Types, game.levelData.pattern13Offsets, game.levelData.pattern13Flags);
		// Slot 1 is skipped here, so barriers[1] is only what resetState set (inactive).
		game.barriers[2].setup(43, 150, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		// Shares pattern4 with barriers[2]; the two differ only by 7 in their second coordinate,
		// 150 against 157.
		game.barriers[3].setup(43, 157, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		game.lamp.setPosition(5, 100);
		game.hazards[0].start(43, 91);
	}

	private void setupStage6() {
		this.stage = 6;
		game.railTiles[0].show(0, 121, DeviceScreen.height/16);
		game.lamp.mode = 1;
		game.barriers[0].setup(113, 80, game.levelData.pattern11Types, game.levelData.pattern11Offsets, game.levelData.pattern11Flags);
		game.barriers[1].setup(20, 100, game.levelData.pattern2Types, game.levelData.pattern2Offsets, game.levelData.pattern2Limits);
		game.hazards[0].start(145, 99);
	}

	private void setupStage7() {
		this.stage = 7;
		game.railTiles[0].show(0, 50, DeviceScreen.height/16);
		game.lamp.mode = 1;
		game.barriers[0].setup(43, 105, game.levelData.pattern7Types, game.levelData.pattern7Offsets, game.levelData.pattern7Flags);
		game.barriers[1].setup(100, 165, game.levelData.pattern14Types, game.levelData.pattern14Offsets, game.levelData.pattern14Flags);
		game.lamp.setPosition(153, 101);
		game.hazards[0].start(10, 96);
	}

	/**
	 * Places four pattern4 barriers in two pairs that are 7 apart in the second coordinate,
	 * 146/139 and 73/66, plus two rail tiles with fixed third arguments.
	 */
	private void setupStage8() {
		this.stage = 8;
		game.railTiles[0].show(107, 52, 9);
		game.railTiles[1].show(30, 125, 14);
		game.barriers[0].setup(0, 146, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		game.barriers[1].setup(0, 139, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		game.barriers[2].setup(77, 73, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		game.barriers[3].setup(77, 66, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		game.lamp.setPosition(10, 100);
	}

	/**
	 * Places no lamp or hazard; barriers[3] uses timerB as its third array.
	 */
	private void setupStage9() {
		this.stage = 9;
		game.railTiles[0].show(0, 76, DeviceScreen.height/16);
		game.barriers[0].setup(109, 59, game.levelData.pattern4Types, game.levelData.pattern4Offsets, game.levelData.pattern4Limits);
		game.barriers[1].setup(139, 59, game.levelData.pattern5Types, game.levelData.pattern5Offsets, game.levelData.pattern5Limits);
		game.barriers[2].setup(46, 132, game.levelData.pattern8Types, game.levelData.pattern8Offsets, game.levelData.pattern8Limits);
		game.barriers[3].setup(100, 170, game.levelData.pattern10Types, game.levelData.pattern10Offsets, game.levelData.timerB);
	}

	/**
	 * Switches on stage, not game.level, so after a random pick it applies the counts of the stage
	 * that was actually set up; called before resetState, it would use the previous stage. Each
	 * case gives spawnLimit and pendingBonus one value and resets every door it names before
	 * starting or stopping it. For example, stage 5 gives 7 and 7, starts doors[0] and stops doors
	 * 1 and 2. Stage 0 and stages above 16 match no case.
	 */
	public void applyStageCounts() {
		switch (stage) {
			case 1:
				game.spawnLimit = game.pendingBonus = 2;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 2:
				game.spawnLimit = game.pendingBonus = 3;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 3:
				game.spawnLimit = game.pendingBonus = 6;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 4:
				game.spawnLimit = game.pendingBonus = 6;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 5:
				game.spawnLimit = game.pendingBonus = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 6:
				game.spawnLimit = game.pendingBonus = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 7:
				game.spawnLimit = game.pendingBonus = 6;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 8:
				game.spawnLimit = game.pendingBonus = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 9:
				game.spawnLimit = game.pendingBonus = 8;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 10:
				game.spawnLimit = game.pendingBonus = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 11:
				game.spawnLimit = game.pendingBonus = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 12:
				game.spawnLimit = game.pendingBonus = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			// Stages 13 and 14 are the only cases that start doors[1] as well as doors[0].
			case 13:
				game.spawnLimit = game.pendingBonus = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].start();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 14:
				game.spawnLimit = game.pendingBonus = 7;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].start();
				game.doors[2].reset();
				game.doors[2].stop();
				break;
			case 15:
				game.spawnLimit = game.pendingBonus = 8;
				game.doors[0].reset();
				game.doors[0].start();
				game.doors[1].reset();
				game.doors[1].stop();
				break;
			case 16:
				game.spawnLimit = game.pendingBonus = 7;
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
	 * Order matters: everything is cleared and the defaults are set first, then one setup call
	 * places the stage and may override a default, such as timeLimit in stage 20 or targetTime in
	 * stage 22.
	 */
	public void resetState() {
		// Clearing the flags lets the timed events of the next stage fire again; without it, any
		// index used before would stay blocked.
		for (int i = 0; i < triggered.length; i++) {
			triggered[i] = false;
		}
		// Every barrier is switched off, so a stage that uses fewer slots cannot keep barriers
		// from the previous stage.
		for (int i = 0; i < game.barriers.length; i++) {
			game.barriers[i].active = false;
		}
		// Doors are cleared here; applyStageCounts or setups 17 to 22 later reset each door they
		// use and start or stop it.
		for (int i = 0; i < game.doors.length; i++) {
			game.doors[i].clear();
		}
		for (int i = 0; i < game.slidingSprites.length; i++) {
			game.slidingSprites[i].visible = false;
		}
		game.countdown.reset();
		game.bloodPanel.reset();
		// Each extra object is cast to Hotspot and removed from both hotspots and updatables.
		// Vector.removeElement drops only the first matching entry, and an element that is not a
		// Hotspot would throw ClassCastException.
		for (int i = 0; i < game.extraObjects.size(); i++) {
			Hotspot snack = (Hotspot) game.extraObjects.elementAt(i);
			game.hotspots.removeElement(snack);
			game.updatables.removeElement(snack);
		}
		// The list is emptied after the loop rather than inside it, so the indices walked above
		// stay valid.
		game.extraObjects.removeAllElements();
		for (int i = 0; i < game.hazards.length; i++) {
			game.hazards[i].active = false;
		}
		// Static flag, so it is reset for the whole program, not just this screen.
		GameUtil.trainRunActive = false;
		// The timer restarts at 0 so the exact-value checks in the trigger methods can be reached
		// again from the start.
		game.timer = 0;
		// Default target time; among the setups only setupStage22 replaces it, with 10.
		game.targetTime = 50;
		game.finished = false;
		game.elapsed = 0;
		game.lamp.resetHits();
		game.levelClear.reset();
		game.planeSpawner.deactivate();
		game.blinkingCounter.hide();
		game.lamp.stopBlink();
		game.pointerMeter.initStep();
		game.lamp.deactivate();
		for (int i = 0; i < game.railTiles.length; i++) {
			game.railTiles[i].hide();
		}
		// Default limit: level 3 gives 250 and level 5 gives 150. Levels above 16, which pick a
		// random stage, also get 150, while 0 or negative levels get 250.
		if (game.level < 5) {
			game.countdown.timeLimit = 250;
		} else {
			game.countdown.timeLimit = 150;
		}
	
		// Levels 1 to 16 map directly to their setup, and the setup method then writes stage.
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
				switch (GameUtil.randomRange(1, 16)) {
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
	 * Several stages share one schedule: 5, 6, 10 and 14 use checkStage5Triggers; 8, 11 and 12 use
	 * checkStage8Triggers; 9 and 15 use checkStage9Triggers; and 13 and 16 use
	 * checkStage13Triggers. Stage 0 and stages 17 to 22 run no timed events.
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
			case 5:
			case 6:
			case 10:
			case 14:
				checkStage5Triggers();
				break;
			case 7:
				checkStage7Triggers();
				break;
			case 8:
			case 11:
			case 12:
				checkStage8Triggers();
				break;
			case 9:
			case 15:
				checkStage9Triggers();
				break;
			case 13:
			case 16:
				checkStage13Triggers();
				break;
			default:
				break;
		}
	}

	/**
	 * Every check tests game.timer for exact equality, so an event fires only on an update where
	 * the timer holds that value. The flag stops a repeat when update runs more than once at the
	 * same value. Here a timer of 30 spawns mice and 75 resets the plane spawner, and index 0 is
	 * not used.
	 */
	private void checkStage1Triggers() {
		if (game.timer == 30) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.spawnMice();
			}
		} else if (game.timer == 75) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.planeSpawner.reset();
			}
		}
	}

	/**
	 * Shared by stages 13 and 16, using flags 0 to 4: mice at 45 and 120, and a plane spawner
	 * reset at 60, 90 and 145.
	 */
	private void checkStage13Triggers() {
		if (game.timer == 45) {
			if (! triggered[0]) {
				triggered[0] = true;
				game.spawnMice();
			}
		} else if (game.timer == 60) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 90) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 120) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.spawnMice();
			}
		} else if (game.timer == 145) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.planeSpawner.reset();
			}
		}
	}

	/**
	 * Uses flags 1 to 5: a plane spawner reset at 30, 60, 90 and 120, and mice at 45.
	 */
	private void checkStage2Triggers() {
		if (game.timer == 30) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 45) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.spawnMice();
			}
		} else if (game.timer == 60) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 90) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 120) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.planeSpawner.reset();
			}
		}
	}

	/**
	 * Seven events on flags 0 to 6. At 65 one flag covers both actions, so the plane spawner reset
	 * and the mice spawn happen in the same call, reset first.
	 */
	private void checkStage3Triggers() {
		if (game.timer == 20) {
			if (! triggered[0]) {
				triggered[0] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 35) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.spawnMice();
			}
		} else if (game.timer == 40) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 65) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.planeSpawner.reset();
				game.spawnMice();
			}
		} else if (game.timer == 90) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 120) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 150) {
			if (! triggered[6]) {
				triggered[6] = true;
				game.planeSpawner.reset();
			}
		}
	}

	/**
	 * Uses flags 1 to 6. At 90 both the plane spawner reset and the mice spawn fire under flag 4.
	 */
	private void checkStage4Triggers() {
		if (game.timer == 45) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 50) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.spawnMice();
			}
		} else if (game.timer == 60) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 90) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.planeSpawner.reset();
				game.spawnMice();
			}
		} else if (game.timer == 120) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 150) {
			if (! triggered[6]) {
				triggered[6] = true;
				game.planeSpawner.reset();
			}
		}
	}

	/**
	 * Shared by stages 5, 6, 10 and 14. It uses flags 1 to 7, and index 7 is the last slot of
	 * triggered, so this method sets the minimum array length.
	 */
	private void checkStage5Triggers() {
		if (game.timer == 30) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 45) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.spawnMice();
			}
		} else if (game.timer == 60) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 90) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 110) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.spawnMice();
			}
		} else if (game.timer == 120) {
			if (! triggered[6]) {
				triggered[6] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 150) {
			if (! triggered[7]) {
				triggered[7] = true;
				game.planeSpawner.reset();
			}
		}
	}

	/**
	 * Uses flags 1 to 5: mice at 35 and 70, and a plane spawner reset at 45, 105 and 145.
	 */
	private void checkStage7Triggers() {
		if (game.timer == 35) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.spawnMice();
			}
		} else if (game.timer == 45) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 70) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.spawnMice();
			}
		} else if (game.timer == 105) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 145) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.planeSpawner.reset();
			}
		}
	}

	/**
	 * Shared by stages 8, 11 and 12, using flags 0 to 4: mice at 35 and 105, and a plane spawner
	 * reset at 45, 75 and 145.
	 */
	private void checkStage8Triggers() {
		if (game.timer == 35) {
			if (! triggered[0]) {
				triggered[0] = true;
				game.spawnMice();
			}
		} else if (game.timer == 45) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 75) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 105) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.spawnMice();
			}
		} else if (game.timer == 145) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.planeSpawner.reset();
			}
		}
	}

	/**
	 * Shared by stages 9 and 15, using flags 0 to 5: mice at 30, 60 and 90, and a plane spawner
	 * reset at 45, 105 and 135.
	 */
	private void checkStage9Triggers() {
		if (game.timer == 30) {
			if (! triggered[0]) {
				triggered[0] = true;
				game.spawnMice();
			}
		} else if (game.timer == 45) {
			if (! triggered[1]) {
				triggered[1] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 60) {
			if (! triggered[2]) {
				triggered[2] = true;
				game.spawnMice();
			}
		} else if (game.timer == 90) {
			if (! triggered[3]) {
				triggered[3] = true;
				game.spawnMice();
			}
		} else if (game.timer == 105) {
			if (! triggered[4]) {
				triggered[4] = true;
				game.planeSpawner.reset();
			}
		} else if (game.timer == 135) {
			if (! triggered[5]) {
				triggered[5] = true;
				game.planeSpawner.reset();
			}
		}
	}
}
