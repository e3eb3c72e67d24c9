/*
 * Lays out the playfield for one level and then fires that level's timed events, frame by frame,
 * on a shared GameScreen. reset clears sprites, panels, latches and GameUtil flags, and sets
 * difficulty from world.roundNumber. It then runs one layout method, chosen by the round and
 * GameUtil.stage, or at random for other rounds; each layout records stageId. update, the
 * Updatable hook, uses stageId to pick a checkEvents method. That method compares world.frame with
 * fixed checkpoint frames and uses the fired latches so each event acts once per reset.
 */
package game;

import engineModule.DeviceScreen;
import game.sprite.Sprite2;
import game.sprite.Updatable;

/** 
 *  各关卡的布局，以及按帧触发的关卡事件
 *
 */
public class StageScript implements Updatable {
	/**
	 * Only the layout methods write this, and only update reads it, to choose an event script. It
	 * starts at 0, which matches no case in update, so no events fire until a layout has run.
	 */
	private int stageId;
	/**
	 * The screen whose sprites, panels and counters every method here reads and writes; it is
	 * public and shared with the rest of the game.
	 */
	public GameScreen world;

	/**
	 * Eight one-shot latches, one per checkpoint of the running event script. A script sets its
	 * slot before acting, so the action happens once even if update runs several times while
	 * world.frame holds the same value. Every script reuses the same slots, which works because
	 * only one script runs between resets, and reset clears all eight. A script indexing past 7
	 * would throw ArrayIndexOutOfBoundsException.
	 */
	private boolean[] fired = { false, false, false, false, false, false,
			false, false };

	/**
	 * Only stores the screen; nothing is laid out and stageId stays 0 until reset is called.
	 */
	public StageScript(GameScreen world) {
		this.world = world;
	}
	// 释放引用
	public void release() {
		// After this, reset and update dereference a null world and throw NullPointerException, so
		// the object must not be driven again.
		world = null;
	}

	/**
	 * Each layout method writes stageId and gives sceneType and sceneCount the same value. It
	 * places plants, holes and the hero, gives chosen entries of world.dots a position and frame
	 * tables from world.gameLogic, and shows tokens. It runs right after reset, so anything it
	 * leaves alone keeps reset's state: dots and holes it does not set stay hidden, and tokens it
	 * does not touch stay as tokens[i].reset() left them. Every index it uses must exist in the
	 * matching world array.
	 */
	private void layoutStage1() {
		stageId = 1;
		world.sceneType = 4;
		world.sceneCount = 4;
		// The third argument uses integer division, so a screen width of 240 gives 15 and any
		// remainder is dropped.
		world.plants[0].place(0, 133, DeviceScreen.width / 16);
		// The boundary is written as a count times 4; here 37 * 4 gives 148.
		world.menuLayer.boundaryY = 37 * 4;
		// setFramesWithMask takes a flag array as its last argument where setFrames takes a limits
		// array. Dots 0 and 1 get the same three tables and differ only in position.
		world.dots[0].setFramesWithMask(42, 75, world.gameLogic.typeCodes,
				world.gameLogic.typeOffsets, world.gameLogic.activeFlags);
		world.dots[1].setFramesWithMask(121, 75, world.gameLogic.typeCodes,
				world.gameLogic.typeOffsets, world.gameLogic.activeFlags);
		world.dots[2].setFrames(95, 130, world.gameLogic.pattern1Types,
				world.gameLogic.pattern1Offsets, world.gameLogic.pattern1Limits);
		world.hero.moveTo(221, 192);//设置hero的位置
		world.holes[0].setPosition(85, 67);
		// Layouts that set a hero mode use 1, except layoutStage2, which uses 2.
		world.hero.mode = 1;
		// Token 0 is shown and then animated, while token 1 is shown and then given finish
		// instead; the same show-then-animate or show-then-finish pairing recurs in every layout.
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
	}

	/**
	 * Uses five dots, so world.dots needs at least five entries; dots 2 and 3 sit on the same row,
	 * y 191, 30 pixels apart.
	 */
	private void layoutStage10() {
		stageId = 10;
		world.plants[0].place(0, 117, DeviceScreen.width / 16);
		// The cast truncates toward zero; 30.5 * 4 is exactly 122, so nothing is lost here.
		world.menuLayer.boundaryY = (int) (30.5 * 4);
		world.holes[0].setPosition(17, 112);
		world.hero.mode = 1;
		world.hero.moveTo(218, 108);// 人的位置
		world.sceneType = 7;
		world.sceneCount = 7;
		world.dots[0].setFrames(39, 70, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.dots[1].setFrames(112, 96, world.gameLogic.pattern3Types, world.gameLogic.pattern3Offsets,
				world.gameLogic.pattern3Limits);
		world.dots[2].setFrames(0, 191, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[3].setFrames(30, 191, world.gameLogic.pattern5Types, world.gameLogic.pattern5Offsets,
				world.gameLogic.pattern5Limits);
		world.dots[4].setFrames(162, 194, world.gameLogic.pattern6Types, world.gameLogic.pattern6Offsets,
				world.gameLogic.pattern6Limits);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		world.tokens[2].show();
		world.tokens[2].finish();
	}

	/**
	 * Sets no plants, boundary, hero or holes, so the hero keeps the state reset gave it and every
	 * hole stays hidden. Its four dots use the same positions and tables as layoutStage19.
	 */
	private void layoutStage11() {
		stageId = 11;
		// 没有人物的位置
		world.sceneType = 7;
		world.sceneCount = 7;
		world.dots[0].setFrames(98, 79, world.gameLogic.pattern6Types, world.gameLogic.pattern6Offsets,
				world.gameLogic.pattern6Limits);
		world.dots[1].setFrames(116, 145, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.dots[2].setFramesWithMask(18, 210, world.gameLogic.pattern7Types, world.gameLogic.pattern7Offsets,
				world.gameLogic.pattern7Flags);
		world.dots[3].setFrames(195, 179, world.gameLogic.pattern8Types, world.gameLogic.pattern8Offsets,
				world.gameLogic.pattern8Limits);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		world.tokens[2].show();
		world.tokens[2].finish();
	}

	/**
	 * Passes timerA and timerB as the last argument of setFrames, where other dots get a limits
	 * array. The dot layout matches layoutStage17 exactly; only sceneType, the tokens and that
	 * stage's threshold override differ.
	 */
	private void layoutStage12() {
		stageId = 12;
		world.sceneType = 7;
		world.sceneCount = 7;
		world.dots[0].setFrames(8, 101, world.gameLogic.pattern8Types, world.gameLogic.pattern8Offsets,
				world.gameLogic.pattern8Limits);
		world.dots[1].setFramesWithMask(163, 88, world.gameLogic.pattern7Types, world.gameLogic.pattern7Offsets,
				world.gameLogic.pattern7Flags);
		world.dots[2].setFrames(66, 161, world.gameLogic.pattern9Types, world.gameLogic.pattern9Offsets,
				world.gameLogic.timerA);
		world.dots[3].setFrames(11, 222, world.gameLogic.pattern10Types, world.gameLogic.pattern10Offsets,
				world.gameLogic.timerB);
		world.dots[4].setFrames(198, 206, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		world.tokens[2].show();
		world.tokens[2].finish();
	}

	/**
	 * Shows three tokens, with tokens 0 and 1 both animated and token 2 finished, as layoutStage14
	 * also does.
	 */
	private void layoutStage13() {
		stageId = 13;
		world.plants[0].place(0, 111, DeviceScreen.width / 16);
		// 31.5 * 4 gives exactly 126.
		world.menuLayer.boundaryY = (int) (31.5 * 4);
		world.holes[0].setPosition(99, 105);
		world.hero.mode = 1;
		world.hero.moveTo(13, 149);
		world.sceneType = 7;
		world.sceneCount = 7;
		world.dots[0].setFramesWithMask(39, 70, world.gameLogic.pattern7Types, world.gameLogic.pattern7Offsets,
				world.gameLogic.pattern7Flags);
		world.dots[1].setFramesWithMask(163, 93, world.gameLogic.pattern11Types, world.gameLogic.pattern11Offsets,
				world.gameLogic.pattern11Flags);
		world.dots[2].setFrames(198, 176, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.dots[3].setFramesWithMask(66, 222, world.gameLogic.pattern12Types, world.gameLogic.pattern12Offsets,
				world.gameLogic.pattern12Flags);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].animate();
		world.tokens[2].show();
		world.tokens[2].finish();
	}

	/**
	 * Only three dots are set, so dots from index 3 up stay hidden from reset.
	 */
	private void layoutStage14() {
		stageId = 14;
		world.plants[0].place(0, 131, DeviceScreen.width / 16);
		// 36.5 * 4 gives exactly 146.
		world.menuLayer.boundaryY = (int) (36.5 * 4);
		world.holes[0].setPosition(102, 123);
		world.hero.mode = 1;
		world.hero.moveTo(13, 125);
		world.sceneType = 7;
		world.sceneCount = 7;
		world.dots[0].setFrames(42, 50, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.dots[1].setFramesWithMask(126, 116, world.gameLogic.pattern13Types, world.gameLogic.pattern13Offsets,
				world.gameLogic.pattern13Flags);
		world.dots[2].setFrames(0, 176, world.gameLogic.pattern10Types, world.gameLogic.pattern10Offsets,
				world.gameLogic.timerB);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].animate();
		world.tokens[2].show();
		world.tokens[2].finish();
	}

	/**
	 * Uses the same five dots as layoutStage20, with sceneType 8 instead of 3 and without the
	 * third token or the fillDelay override.
	 */
	private void layoutStage15() {
		stageId = 15;
		world.sceneType = 8;
		world.sceneCount = 8;
		world.dots[0].setFrames(1, 99, world.gameLogic.pattern8Types, world.gameLogic.pattern8Offsets,
				world.gameLogic.pattern8Limits);
		world.dots[1].setFramesWithMask(176, 86, world.gameLogic.pattern7Types, world.gameLogic.pattern7Offsets,
				world.gameLogic.pattern7Flags);
		world.dots[2].setFramesWithMask(78, 159, world.gameLogic.pattern14Types, world.gameLogic.pattern14Offsets,
				world.gameLogic.pattern14Flags);
		world.dots[3].setFrames(22, 207, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.dots[4].setFramesWithMask(180, 220, world.gameLogic.pattern11Types, world.gameLogic.pattern11Offsets,
				world.gameLogic.pattern11Flags);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
	}

	/**
	 * Uses the same plant, boundary, hole, hero and dots as layoutStage18; it differs in sceneType
	 * 7 and in showing three tokens.
	 */
	private void layoutStage16() {
		stageId = 16;
		world.plants[0].place(0, 96, DeviceScreen.width / 16);
		// 27.75 * 4 gives exactly 111.
		world.menuLayer.boundaryY = (int) (27.75 * 4);
		world.holes[0].setPosition(24, 137);
		world.hero.mode = 1;
		world.hero.moveTo(218, 86);
		world.sceneType = 7;
		world.sceneCount = 7;
		world.dots[0].setFramesWithMask(11, 80, world.gameLogic.pattern14Types, world.gameLogic.pattern14Offsets,
				world.gameLogic.pattern14Flags);
		world.dots[1].setFrames(129, 85, world.gameLogic.pattern10Types, world.gameLogic.pattern10Offsets,
				world.gameLogic.timerB);
		world.dots[2].setFrames(38, 216, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.dots[3].setFrames(158, 204, world.gameLogic.pattern3Types, world.gameLogic.pattern3Offsets,
				world.gameLogic.pattern3Limits);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		world.tokens[2].show();
		world.tokens[2].finish();
	}

	/**
	 * The grid moveThreshold is assigned after reset's round-based setting of 80 or 50, so this
	 * stage ends with 40 whatever the round.
	 */
	private void layoutStage17() {
		stageId = 17;
		world.sceneType = 2;
		world.sceneCount = 2;
		world.dots[0].setFrames(8, 101, world.gameLogic.pattern8Types, world.gameLogic.pattern8Offsets,
				world.gameLogic.pattern8Limits);
		world.dots[1].setFramesWithMask(163, 88, world.gameLogic.pattern7Types, world.gameLogic.pattern7Offsets,
				world.gameLogic.pattern7Flags);
		world.dots[2].setFrames(66, 161, world.gameLogic.pattern9Types, world.gameLogic.pattern9Offsets,
				world.gameLogic.timerA);
		world.dots[3].setFrames(11, 222, world.gameLogic.pattern10Types, world.gameLogic.pattern10Offsets,
				world.gameLogic.timerB);
		world.dots[4].setFrames(198, 206, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		for (int index = 0; index < world.grids.length; index++) {
			world.grids[index].moveThreshold = 40;
		}
	}

	/**
	 * The only layout here whose token 0 gets finish rather than animate, and it shows no other
	 * token.
	 */
	private void layoutStage18() {
		stageId = 18;
		world.plants[0].place(0, 96, DeviceScreen.width / 16);
		world.menuLayer.boundaryY = (int) (27.75 * 4);
		world.holes[0].setPosition(24, 137);
		world.hero.mode = 1;
		world.hero.moveTo(218, 86);
		world.sceneType = 4;
		world.sceneCount = 4;
		world.dots[0].setFramesWithMask(11, 80, world.gameLogic.pattern14Types, world.gameLogic.pattern14Offsets,
				world.gameLogic.pattern14Flags);
		world.dots[1].setFrames(129, 85, world.gameLogic.pattern10Types, world.gameLogic.pattern10Offsets,
				world.gameLogic.timerB);
		world.dots[2].setFrames(38, 216, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.dots[3].setFrames(158, 204, world.gameLogic.pattern3Types, world.gameLogic.pattern3Offsets,
				world.gameLogic.pattern3Limits);
		world.tokens[0].show();
		world.tokens[0].finish();
	}

	/**
	 * Shows four tokens, so world.tokens needs at least four entries; tokens 0 and 2 are animated
	 * and tokens 1 and 3 finished.
	 */
	private void layoutStage19() {
		stageId = 19;
		world.sceneType = 4;
		world.sceneCount = 4;
		world.dots[0].setFrames(98, 79, world.gameLogic.pattern6Types, world.gameLogic.pattern6Offsets,
				world.gameLogic.pattern6Limits);
		world.dots[1].setFrames(116, 145, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.dots[2].setFramesWithMask(18, 210, world.gameLogic.pattern7Types, world.gameLogic.pattern7Offsets,
				world.gameLogic.pattern7Flags);
		world.dots[3].setFrames(195, 179, world.gameLogic.pattern8Types, world.gameLogic.pattern8Offsets,
				world.gameLogic.pattern8Limits);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		world.tokens[2].show();
		world.tokens[2].animate();
		world.tokens[3].show();
		world.tokens[3].finish();
	}

	/**
	 * The only layout that sets hero.mode to 2 and positions two holes, so world.holes needs at
	 * least two entries.
	 */
	private void layoutStage2() {
		stageId = 2;
		world.plants[0].place(0, 78, DeviceScreen.width / 16);
		// 23.3 * 4 is about 93.2, and the cast truncates it to 93.
		world.menuLayer.boundaryY = (int) (23.3 * 4);
		world.hero.mode = 2;
		world.sceneType = 4;
		world.sceneCount = 4;
		world.dots[0].setFramesWithMask(36, 130, world.gameLogic.pattern15Types, world.gameLogic.pattern15Offsets,
				world.gameLogic.pattern15Flags);
		// Dots 1, 2 and 3 share the pattern16 tables on row 50, at x 49, 110 and 170.
		world.dots[1].setFramesWithMask(49, 50, world.gameLogic.pattern16Types, world.gameLogic.pattern16Offsets,
				world.gameLogic.pattern16Flags);
		world.dots[2].setFramesWithMask(110, 50, world.gameLogic.pattern16Types, world.gameLogic.pattern16Offsets,
				world.gameLogic.pattern16Flags);
		world.dots[3].setFramesWithMask(170, 50, world.gameLogic.pattern16Types, world.gameLogic.pattern16Offsets,
				world.gameLogic.pattern16Flags);
		world.dots[4].setFrames(120, 194, world.gameLogic.pattern17Types, world.gameLogic.pattern17Offsets,
				world.gameLogic.pattern17Limits);
		world.hero.moveTo(21, 195);
		world.holes[0].setPosition(13, 48);
		world.holes[1].setPosition(208, 48);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
	}

	/**
	 * Uses the same five dots as layoutStage15, with sceneType 3 and a third token.
	 */
	private void layoutStage20() {
		stageId = 20;
		world.sceneType = 3;
		world.sceneCount = 3;
		world.dots[0].setFrames(1, 99, world.gameLogic.pattern8Types, world.gameLogic.pattern8Offsets,
				world.gameLogic.pattern8Limits);
		world.dots[1].setFramesWithMask(176, 86, world.gameLogic.pattern7Types, world.gameLogic.pattern7Offsets,
				world.gameLogic.pattern7Flags);
		world.dots[2].setFramesWithMask(78, 159, world.gameLogic.pattern14Types, world.gameLogic.pattern14Offsets,
				world.gameLogic.pattern14Flags);
		world.dots[3].setFrames(22, 207, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.dots[4].setFramesWithMask(180, 220, world.gameLogic.pattern11Types, world.gameLogic.pattern11Offsets,
				world.gameLogic.pattern11Flags);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		world.tokens[2].show();
		world.tokens[2].finish();
		// Runs after reset chose 250 or 150 by round, so this stage plays with a fill delay of 110
		// whatever the round.
		world.mainPanel.fillDelay = 110;
	}

	/**
	 * Same plants, actors and hero position as layoutStage8. It uses six actors, so world.dots
	 * needs at least six entries.
	 */
	private void layoutStage21() {
		stageId = 21;
		// Both plants get explicit coordinates and a third argument of 9 or 14 instead of the
		// width-based value most layouts pass.
		world.plants[0].place(107, 52, 9);
		world.plants[1].place(30, 125, 14);
		// Unlike layoutStage8, sceneType is 2 here and only two tokens are shown.
		world.sceneType = 2;
		world.sceneCount = 2;
		world.dots[0].setFrames(0, 146, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[1].setFrames(0, 139, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[2].setFrames(77, 73, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[3].setFrames(77, 66, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[4].setFramesWithMask(72, 188, world.gameLogic.pattern12Types, world.gameLogic.pattern12Offsets,
				world.gameLogic.pattern12Flags);
		world.dots[5].setFramesWithMask(215, 178, world.gameLogic.pattern18Types, world.gameLogic.pattern18Offsets,
				world.gameLogic.pattern18Flags);
		world.hero.moveTo(10, 100);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		// Written after reset has already called scorePanel.start(); no other layout assigns
		// remainingSeconds.
		world.scorePanel.remainingSeconds = 30;
	}

	/**
	 * Uses the same plant and dots as layoutStage9, with sceneType 2 instead of 8.
	 */
	private void layoutStage22() {
		stageId = 22;
		world.plants[0].place(0, 76, DeviceScreen.width / 16);
		world.sceneType = 2;
		world.sceneCount = 2;
		world.dots[0].setFrames(109, 59, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[1].setFrames(139, 59, world.gameLogic.pattern5Types, world.gameLogic.pattern5Offsets,
				world.gameLogic.pattern5Limits);
		world.dots[2].setFrames(46, 132, world.gameLogic.pattern8Types, world.gameLogic.pattern8Offsets,
				world.gameLogic.pattern8Limits);
		world.dots[3].setFrames(127, 178, world.gameLogic.pattern10Types, world.gameLogic.pattern10Offsets,
				world.gameLogic.timerB);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		// Replaces the 50 that reset set just before, so this stage starts with 10.
		world.seedCount = 10;
	}

	/**
	 * Places no plant, hero or holes and shows the tokens before the dots. It sets six dots, so
	 * world.dots needs at least six entries.
	 */
	private void layoutStage3() {
		stageId = 3;
		world.sceneType = 6;
		world.sceneCount = 6;
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		world.dots[0].setFrames(78, 56, world.gameLogic.pattern19Types, world.gameLogic.pattern19Offsets,
				world.gameLogic.pattern19Limits);
		world.dots[1].setFrames(0, 130, world.gameLogic.pattern20Types, world.gameLogic.pattern20Offsets,
				world.gameLogic.pattern20Limits);
		world.dots[2].setFrames(161, 101, world.gameLogic.pattern21Types, world.gameLogic.pattern21Offsets,
				world.gameLogic.pattern21Limits);
		world.dots[3].setFrames(103, 157, world.gameLogic.pattern22Types, world.gameLogic.pattern22Offsets,
				world.gameLogic.pattern22Limits);
		world.dots[4].setFramesWithMask(40, 215, world.gameLogic.pattern18Types, world.gameLogic.pattern18Offsets,
				world.gameLogic.pattern18Flags);
		world.dots[5].setFrames(185, 195, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
	}

	private void layoutStage4() {
		stageId = 4;
		world.plants[0].place(0, 85, DeviceScreen.width / 16);
		// 25 * 4 gives 100.
		world.menuLayer.boundaryY = 25 * 4;
		world.hero.mode = 1;
		world.sceneType = 6;
		world.sceneCount = 6;
		world.dots[0].setFrames(112, 65, world.gameLogic.pattern10Types, world.gameLogic.pattern10Offsets,
				world.gameLogic.timerB);
		world.dots[1].setFrames(57, 190, world.gameLogic.pattern9Types, world.gameLogic.pattern9Offsets,
				world.gameLogic.timerA);
		world.hero.moveTo(6, 65);
		world.holes[0].setPosition(38, 129);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
	}

	/**
	 * Adds a second plant at x 185 with a fixed third argument of 4, so world.plants needs at
	 * least two entries.
	 */
	private void layoutStage5() {
		stageId = 5;
		world.plants[0].place(0, 109, DeviceScreen.width / 16);
		// 31 * 4 gives 124.
		world.menuLayer.boundaryY = 31 * 4;
		world.plants[1].place(185, 161, 4);
		world.hero.mode = 1;
		world.sceneType = 7;
		world.sceneCount = 7;
		world.dots[0].setFramesWithMask(125, 94, world.gameLogic.pattern13Types, world.gameLogic.pattern13Offsets,
				world.gameLogic.pattern13Flags);
		world.dots[1].setFramesWithMask(0, 190, world.gameLogic.pattern23Types, world.gameLogic.pattern23Offsets,
				world.gameLogic.pattern23Flags);
		// Dots 2 and 3 share the pattern4 tables at x 158, seven pixels apart vertically.
		world.dots[2].setFrames(158, 175, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[3].setFrames(158, 182, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.hero.moveTo(50, 100);
		world.holes[0].setPosition(53, 151);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		world.tokens[2].show();
		world.tokens[2].finish();
	}

	private void layoutStage6() {
		stageId = 6;
		world.plants[0].place(0, 121, DeviceScreen.width / 16);
		// 34 * 4 gives 136.
		world.menuLayer.boundaryY = 34 * 4;
		world.hero.mode = 1;
		world.sceneType = 7;
		world.sceneCount = 7;
		world.dots[0].setFramesWithMask(133, 80, world.gameLogic.pattern11Types, world.gameLogic.pattern11Offsets,
				world.gameLogic.pattern11Flags);
		world.dots[1].setFrames(110, 194, world.gameLogic.pattern2Types, world.gameLogic.pattern2Offsets,
				world.gameLogic.pattern2Limits);
		world.hero.moveTo(61, 118);
		world.holes[0].setPosition(145, 99);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		world.tokens[2].show();
		world.tokens[2].finish();
	}

	private void layoutStage7() {
		stageId = 7;
		world.plants[0].place(0, 50, DeviceScreen.width / 16);
		// 16.25 * 4 gives exactly 65.
		world.menuLayer.boundaryY = (int) (16.25 * 4);
		world.hero.mode = 1;
		world.sceneType = 6;
		world.sceneCount = 6;
		world.dots[0].setFramesWithMask(43, 125, world.gameLogic.pattern7Types, world.gameLogic.pattern7Offsets,
				world.gameLogic.pattern7Flags);
		world.dots[1].setFramesWithMask(120, 195, world.gameLogic.pattern14Types, world.gameLogic.pattern14Offsets,
				world.gameLogic.pattern14Flags);
		world.hero.moveTo(173, 101);
		world.holes[0].setPosition(134, 96);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
	}

	/**
	 * Uses two plants at fixed coordinates and assigns neither menuLayer.boundaryY nor hero.mode.
	 */
	private void layoutStage8() {
		stageId = 8;
		world.plants[0].place(107, 52, 9);
		world.plants[1].place(30, 125, 14);
		world.sceneType = 7;
		world.sceneCount = 7;
		// Dots 0 and 1 share pattern4 at x 0, seven pixels apart vertically, and dots 2 and 3
		// repeat that pair at x 77.
		world.dots[0].setFrames(0, 146, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[1].setFrames(0, 139, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[2].setFrames(77, 73, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[3].setFrames(77, 66, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[4].setFramesWithMask(72, 188, world.gameLogic.pattern12Types, world.gameLogic.pattern12Offsets,
				world.gameLogic.pattern12Flags);
		world.dots[5].setFramesWithMask(215, 178, world.gameLogic.pattern18Types, world.gameLogic.pattern18Offsets,
				world.gameLogic.pattern18Flags);
		world.hero.moveTo(10, 100);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
		world.tokens[2].show();
		world.tokens[2].finish();
	}

	/**
	 * Sets no boundary, holes or hero mode; its plant and four dots reappear in layoutStage22.
	 */
	private void layoutStage9() {
		stageId = 9;
		world.plants[0].place(0, 76, DeviceScreen.width / 16);
		world.sceneType = 8;
		world.sceneCount = 8;
		world.dots[0].setFrames(109, 59, world.gameLogic.pattern4Types, world.gameLogic.pattern4Offsets,
				world.gameLogic.pattern4Limits);
		world.dots[1].setFrames(139, 59, world.gameLogic.pattern5Types, world.gameLogic.pattern5Offsets,
				world.gameLogic.pattern5Limits);
		world.dots[2].setFrames(46, 132, world.gameLogic.pattern8Types, world.gameLogic.pattern8Offsets,
				world.gameLogic.pattern8Limits);
		world.dots[3].setFrames(127, 178, world.gameLogic.pattern10Types, world.gameLogic.pattern10Offsets,
				world.gameLogic.timerB);
		world.tokens[0].show();
		world.tokens[0].animate();
		world.tokens[1].show();
		world.tokens[1].finish();
	}

	//重置状态，再按回合和关卡进行布局
	public void reset() {
		// Clearing the latches lets every checkpoint of the next script fire again. Without it, a
		// replayed stage would skip events that had already fired.
		for (int i = 0; i < fired.length; i = i + 1) {
			fired[i] = false;
		}
		// Hides every dot; dots that the chosen layout does not configure stay hidden for this
		// play.
		for (int i = 0; i < world.dots.length; i = i + 1) {
			world.dots[i].visible = false;
		}
		for (int i = 0; i < world.tokens.length; i = i + 1) {
			world.tokens[i].reset();
		}
		for (int i = 0; i < world.arrows.length; i = i + 1) {
			world.arrows[i].falling = false;
		}
		// The main panel is reset before its fillDelay is assigned again below by round, and
		// possibly again by the layout.
		world.mainPanel.reset();
		for (int i = 0; i < world.grids.length; i = i + 1) {
			// Grids are initialised here, before the round-based moveThreshold below and any
			// layout override.
			world.grids[i].init();
		}
		for (int i = 0; i < world.balloons.length; i = i + 1) {
			world.balloons[i].reset();
		}
		world.scorePanel.start();
		// Spawned sprites are taken out of the update and draw lists here. The loop only reads
		// pendingList while removing from the other two lists, so its indices stay valid, and
		// pendingList itself is emptied afterwards. Every element must be a Sprite2 or the cast
		// throws ClassCastException, and removeElement drops only the first match in each list.
		for (int i = 0; i < world.pendingList.size(); i = i + 1) {
			Sprite2 sprite = (Sprite2) world.pendingList.elementAt(i);
			world.updateList.removeElement(sprite);
			world.drawList.removeElement(sprite);
		}
		world.pendingList.removeAllElements();
		// Holes are hidden here, and a layout positions only the ones it uses.
		for (int i = 0; i < world.holes.length; i = i + 1) {
			world.holes[i].visible = false;
		}

		// 通用属性
		GameUtil.lampStarted = false;
		// The frame counter restarts at 0, the value the checkEvents methods compare against.
		// Together with lampStarted cleared just above, this reopens every frame checkpoint and
		// every activation attempt.
		world.frame = 0;
		// This is the default seed count; layoutStage22 lowers it to 10 after this line.
		world.seedCount = 50;
		world.gameEnded = false;
		world.deadMoles = 0;
		world.hero.resetState();
		world.hud.deactivate();//分数等
		world.menuLayer.clear();//时间
		world.popup.deactivate();//弹出窗口
		world.clearPanel.reset();
		world.statusBar.resetAttack();
		world.itemBar.reset();
		world.scorePanel.active = true;
		world.statusBar.playing = false;
		world.hero.stop();
		// Runs before the chosen layout below calls place on the plants.
		for (int i = 0; i < world.plants.length; i = i + 1) {
			world.plants[i].update();
		}
		// Difficulty by round: below 5, including 0 or negative rounds, gives a fill delay of 250
		// and a threshold of 80; 5 and above gives 150 and 50. So round 4 gets 250 and 80, and
		// round 5 gets 150 and 50. layoutStage20 then overrides the delay and layoutStage17 the
		// threshold.
		if (world.roundNumber < 5) {
			world.mainPanel.fillDelay = 250;
			for (int i = 0; i < world.grids.length; i = i + 1) {
				world.grids[i].moveThreshold = 80;
			}
		} else {
			world.mainPanel.fillDelay = 150;
			for (int i = 0; i < world.grids.length; i = i + 1) {
				world.grids[i].moveThreshold = 50;
			}
		}
		// Rounds 1 to 8 choose a layout by GameUtil.stage (0, 1 or 2). Rounds 7 and 8 have no
		// stage 1 branch. When no branch matches, no layout runs and stageId keeps its previous
		// value. update then keeps running the previous stage's events on a world that was reset
		// but not laid out.
		switch (world.roundNumber) {

			// For rounds 1 to 8, stage 0 picks the layout whose number equals the round, and stage
			// 2 picks the round plus 8, so round 3 gives layout 3 or 11. Stage 1 picks 19, 18, 17,
			// 20, 21 and 22 for rounds 1 to 6.
			case 1:
				if (GameUtil.stage == 0) {
					layoutStage1();
				} else if (GameUtil.stage == 1) {
					layoutStage19();

				} else if (GameUtil.stage == 2) {
					layoutStage9();
				}
				break;
			case 2:
				if (GameUtil.stage == 0) {
					layoutStage2();
				} else if (GameUtil.stage == 1) {
					layoutStage18();
				} else if (GameUtil.stage == 2) {
					layoutStage10();
				}
				break;
			case 3:
				if (GameUtil.stage == 0) {
					layoutStage3();
				} else if (GameUtil.stage == 1) {
					layoutStage17();
				} else if (GameUtil.stage == 2) {
					layoutStage11();
				}
				break;
			case 4:
				if (GameUtil.stage == 0) {
					layoutStage4();
				} else if (GameUtil.stage == 1) {
					layoutStage20();
				} else if (GameUtil.stage == 2) {
					layoutStage12();
				}
				break;
			case 5:
				if (GameUtil.stage == 0) {
					layoutStage5();
				} else if (GameUtil.stage == 1) {
					layoutStage21();
				} else if (GameUtil.stage == 2) {
					layoutStage13();
				}
				break;
			case 6:
				if (GameUtil.stage == 0) {
					layoutStage6();
				} else if (GameUtil.stage == 1) {
					layoutStage22();
				} else if (GameUtil.stage == 2) {
					layoutStage14();
				}
				break;
			case 7:
				if (GameUtil.stage == 0) {
					layoutStage7();
				} else if (GameUtil.stage == 2) {
					layoutStage15();

				}
				break;
			case 8:
				if (GameUtil.stage == 0) {
					layoutStage8();
				} else if (GameUtil.stage == 2) {
					layoutStage16();
				}
				break;
			// Rounds above 8, and any round value not listed, draw a layout at random. Only
			// results 1 to 16 lay anything out, so stages 17 to 22 are reached only through
			// GameUtil.stage 1 in rounds 1 to 6. Any other result lays out nothing and leaves
			// stageId unchanged, as above.
			default:
				// The random result maps straight to a layout number, so a draw of 7 lays out
				// stage 7.
				switch (GameUtil.randomBetween(1, 16)) {
					case 1:
						this.layoutStage1();
						break;
					case 2:
						this.layoutStage2();
						break;
					case 3:
						this.layoutStage3();
						break;
					case 4:
						this.layoutStage4();
						break;
					case 5:
						this.layoutStage5();
						break;
					case 6:
						this.layoutStage6();
						break;
					case 7:
						this.layoutStage7();
						break;
					case 8:
						this.layoutStage8();
						break;
					case 9:
						this.layoutStage9();
						break;
					case 10:
						this.layoutStage10();
						break;
					case 11:
						this.layoutStage11();
						break;
					case 12:
						this.layoutStage12();
						break;
					case 13:
						this.layoutStage13();
						break;
					case 14:
						this.layoutStage14();
						break;
					case 15:
						this.layoutStage15();
						break;
					case 16:
						this.layoutStage16();
						break;
					// A result outside 1 to 16 lands here and lays out nothing.
					default:
						break;
				}
				break;
		}
	}

	//按当前关卡检查定时事件
	public void update() {
		// Several stages share a script: 5, 6, 10 and 14 run checkEvents5; 8, 11 and 12 run
		// checkEvents8; 9 and 15 run checkEvents9; 13 and 16 run checkEvents13; every other stage
		// from 1 to 22 has its own. Checkpoints test world.frame for exact equality, so an event
		// fires only if update is called while the frame holds that exact value.
		switch (stageId) {
			case 1:
				checkEvents1();
				break;
			case 2:
				checkEvents2();
				break;
			case 3:
				checkEvents3();
				break;
			case 4:
				checkEvents4();
				break;
			case 5:
				checkEvents5();
				break;
			case 6:
				checkEvents5();
				break;
			case 7:
				checkEvents7();
				break;
			case 8:
				checkEvents8();
				break;
			case 9:
				checkEvents9();
				break;
			case 10:
				checkEvents5();
				break;
			case 11:
				checkEvents8();
				break;
			case 12:
				checkEvents8();
				break;
			case 13:
				checkEvents13();
				break;
			case 14:
				checkEvents5();
				break;
			case 15:
				checkEvents9();
				break;
			case 16:
				checkEvents13();
				break;
			case 17:
				checkEvents17();
				break;
			case 18:
				checkEvents18();
				break;
			case 19:
				checkEvents19();
				break;
			case 20:
				checkEvents20();
				break;
			case 21:
				checkEvents21();
				break;
			case 22:
				checkEvents22();
				break;
			// A stageId of 0, before any layout has run, lands here and nothing happens.
			default:
				break;
		}
	}

	/**
	 * Stage 1 script: one hero activation attempt at frame 30 and a popup at frame 55.
	 */
	private void checkEvents1() {
		if (world.frame == 30) {
			if (!fired[1]) {
				fired[1] = true;
				// lampStarted is a shared GameUtil flag that, in this class, only reset sets back
				// to false. Setting it before activate makes any later activation attempt in the
				// same play do nothing unless other code clears it.
				if (GameUtil.lampStarted == false) {
					GameUtil.lampStarted = true;
					world.hero.activate();
				}

			}
		} else if (world.frame == 55) {
			if (!fired[2]) {
				fired[2] = true;
				world.popup.open();
			}
		}
	}

	/**
	 * Script for stages 13 and 16: one activation attempt at frame 45, popups at 60, 90 and 145,
	 * and a spawn at 120, using latch slots 0 to 4.
	 */
	private void checkEvents13() {
		// The hero is activated at frame 45 only if no earlier code set lampStarted since reset.
		if (world.frame == 45) {
			if (!fired[0]) {
				fired[0] = true;
				if (GameUtil.lampStarted == false) {
					GameUtil.lampStarted = true;
					world.hero.activate();
				}

			}
		} else if (world.frame == 60) {
			if (!fired[1]) {
				fired[1] = true;
				world.popup.open();
			}
		} else if (world.frame == 90) {
			if (!fired[2]) {
				fired[2] = true;
				world.popup.open();
			}
		} else if (world.frame == 120) {
			if (!fired[3]) {
				fired[3] = true;
				// Spawned sprites are tracked in world.pendingList. reset removes them from the update
				// and draw lists.
				world.spawn();
			}
		} else if (world.frame == 145) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.open();
			}
		}
	}

	/**
	 * Script for stage 17 only. After the story screen at frame 0, it calls popup.start(1) at
	 * seven checkpoints from frame 5 to 150. The arguments to StoryScreen2 and popup.start differ
	 * per story script: 1 and 1 here, 3 and 3 for stage 19, 4 and 5 for stage 20, 5 and 2 for
	 * stage 21, 6 and 4 for stage 22.
	 */
	private void checkEvents17() {
		// Story stages start by turning sound on and pushing a StoryScreen2 at frame 0. All
		// eight latch slots are used, so this script has no room for another checkpoint.
		if (world.frame == 0) {
			if (!fired[0]) {
				fired[0] = true;
				// The flag is set before the new screen is pushed, so it is already true when
				// MenuScreen2.setScreen runs.
				GameUtil.overlayOpen = true;
				MenuScreen2.setScreen(new StoryScreen2(1));
			}
		} else if (world.frame == 5) {
			if (!fired[1]) {
				fired[1] = true;
				world.popup.start(1);
			}
		} else if (world.frame == 25) {
			if (!fired[2]) {
				fired[2] = true;
				world.popup.start(1);
			}
		} else if (world.frame == 50) {
			if (!fired[3]) {
				fired[3] = true;
				world.popup.start(1);
			}
		} else if (world.frame == 70) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.start(1);
			}
		} else if (world.frame == 90) {
			if (!fired[5]) {
				fired[5] = true;
				world.popup.start(1);
			}
		} else if (world.frame == 120) {
			if (!fired[6]) {
				fired[6] = true;
				world.popup.start(1);
			}
		} else if (world.frame == 150) {
			if (!fired[7]) {
				fired[7] = true;
				world.popup.start(1);
			}
		}
	}

	/**
	 * Frames 2 and 30 both try to activate the hero. The frame-30 attempt acts only if lampStarted was
	 * cleared after frame 2.
	 */
	private void checkEvents18() {
		// Stage 18 pushes StoryScreen2(2) at frame 0 and calls no popup at all.
		if (world.frame == 0) {
			if (!fired[0]) {
				fired[0] = true;
				GameUtil.overlayOpen = true;
				MenuScreen2.setScreen(new StoryScreen2(2));
			}
		} else if (world.frame == 2) {
			if (!fired[1]) {
				fired[1] = true;
				if (GameUtil.lampStarted == false) {
					GameUtil.lampStarted = true;
					world.hero.activate();
				}

			}
		} else if (world.frame == 30) {
			if (!fired[2]) {
				fired[2] = true;
				if (GameUtil.lampStarted == false) {
					GameUtil.lampStarted = true;
					world.hero.activate();
				}
			}
		}
	}

	/**
	 * Script for stage 19: story screen 3 at frame 0, then popup.start(3) at frames 5, 25, 45, 65,
	 * 85, 115 and 135, filling all eight latches.
	 */
	private void checkEvents19() {
		if (world.frame == 0) {
			if (!fired[0]) {
				fired[0] = true;
				GameUtil.overlayOpen = true;
				MenuScreen2.setScreen(new StoryScreen2(3));
			}
		} else if (world.frame == 5) {
			if (!fired[1]) {
				fired[1] = true;
				world.popup.start(3);
			}
		} else if (world.frame == 25) {
			if (!fired[2]) {
				fired[2] = true;
				world.popup.start(3);
			}
		} else if (world.frame == 45) {
			if (!fired[3]) {
				fired[3] = true;
				world.popup.start(3);
			}
		} else if (world.frame == 65) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.start(3);
			}
		} else if (world.frame == 85) {
			if (!fired[5]) {
				fired[5] = true;
				world.popup.start(3);
			}
		} else if (world.frame == 115) {
			if (!fired[6]) {
				fired[6] = true;
				world.popup.start(3);
			}
		} else if (world.frame == 135) {
			if (!fired[7]) {
				fired[7] = true;
				world.popup.start(3);
			}
		}
	}

	/**
	 * Script for stage 2: popups at frames 30, 60, 90 and 120 and one activation attempt at 45. It
	 * matches checkEvents5 without the frame 110 and 150 checkpoints.
	 */
	private void checkEvents2() {
		if (world.frame == 30) {
			if (!fired[1]) {
				fired[1] = true;
				world.popup.open();
			}
		} else if (world.frame == 45) {
			if (!fired[2]) {
				fired[2] = true;
				if (GameUtil.lampStarted == false) {
					GameUtil.lampStarted = true;
					world.hero.activate();
				}

			}
		} else if (world.frame == 60) {
			if (!fired[3]) {
				fired[3] = true;
				world.popup.open();
			}
		} else if (world.frame == 90) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.open();
			}
		} else if (world.frame == 120) {
			if (!fired[5]) {
				fired[5] = true;
				world.popup.open();
			}
		}
	}

	/**
	 * Script for stage 20: story screen 4 at frame 0, then popup.start(5) at frames 5, 27, 55, 80,
	 * 100, 120 and 150, using all eight latches.
	 */
	private void checkEvents20() {
		if (world.frame == 0) {
			if (!fired[0]) {
				fired[0] = true;
				GameUtil.overlayOpen = true;
				MenuScreen2.setScreen(new StoryScreen2(4));
			}
		} else if (world.frame == 5) {
			if (!fired[1]) {
				fired[1] = true;
				world.popup.start(5);
			}
		} else if (world.frame == 27) {
			if (!fired[2]) {
				fired[2] = true;
				world.popup.start(5);
			}
		} else if (world.frame == 55) {
			if (!fired[3]) {
				fired[3] = true;
				world.popup.start(5);
			}
		} else if (world.frame == 80) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.start(5);
			}
		} else if (world.frame == 100) {
			if (!fired[5]) {
				fired[5] = true;
				world.popup.start(5);
			}
		} else if (world.frame == 120) {
			if (!fired[6]) {
				fired[6] = true;
				world.popup.start(5);
			}
		} else if (world.frame == 150) {
			if (!fired[7]) {
				fired[7] = true;
				world.popup.start(5);
			}
		}
	}

	/**
	 * Script for stage 21: story screen 5 at frame 0, then popup.start(2) at frames 10, 35, 65 and
	 * 95.
	 */
	private void checkEvents21() {
		if (world.frame == 0) {
			if (!fired[0]) {
				fired[0] = true;
				GameUtil.overlayOpen = true;
				MenuScreen2.setScreen(new StoryScreen2(5));
			}
		} else if (world.frame == 10) {
			if (!fired[1]) {
				fired[1] = true;
				world.popup.start(2);
			}
		} else if (world.frame == 35) {
			if (!fired[2]) {
				fired[2] = true;
				world.popup.start(2);
			}
		} else if (world.frame == 65) {
			if (!fired[3]) {
				fired[3] = true;
				world.popup.start(2);
			}
		} else if (world.frame == 95) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.start(2);
			}
		}
	}

	/**
	 * Script for stage 22: story screen 6 at frame 0, then popup.start(4) at frames 5, 25, 60, 90
	 * and 115.
	 */
	private void checkEvents22() {
		if (world.frame == 0) {
			if (!fired[0]) {
				fired[0] = true;
				GameUtil.overlayOpen = true;
				MenuScreen2.setScreen(new StoryScreen2(6));
			}
		} else if (world.frame == 5) {
			if (!fired[1]) {
				fired[1] = true;
				world.popup.start(4);
			}
		} else if (world.frame == 25) {
			if (!fired[2]) {
				fired[2] = true;
				world.popup.start(4);
			}
		} else if (world.frame == 60) {
			if (!fired[3]) {
				fired[3] = true;
				world.popup.start(4);
			}
		} else if (world.frame == 90) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.start(4);
			}
		} else if (world.frame == 115) {
			if (!fired[5]) {
				fired[5] = true;
				world.popup.start(4);
			}
		}
	}

	/**
	 * Script for stage 3: popups at frames 20, 40, 65, 90, 120 and 150, and spawns at 35 and 65.
	 * Frame 65 does both under the single latch slot 3, so the popup and spawn happen in the same
	 * update call.
	 */
	private void checkEvents3() {
		if (world.frame == 20) {
			if (!fired[0]) {
				fired[0] = true;
				world.popup.open();
			}
		} else if (world.frame == 35) {
			if (!fired[1]) {
				fired[1] = true;
				world.spawn();
			}
		} else if (world.frame == 40) {
			if (!fired[2]) {
				fired[2] = true;
				world.popup.open();
			}
		} else if (world.frame == 65) {
			if (!fired[3]) {
				fired[3] = true;
				world.popup.open();
				world.spawn();
			}
		} else if (world.frame == 90) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.open();
			}
		} else if (world.frame == 120) {
			if (!fired[5]) {
				fired[5] = true;
				world.popup.open();
			}
		} else if (world.frame == 150) {
			if (!fired[6]) {
				fired[6] = true;
				world.popup.open();
			}
		}
	}

	/**
	 * Script for stage 4, with two activation attempts, at frames 50 and 90. The first sets
	 * lampStarted, so the frame 90 attempt activates the hero only if the flag was cleared in
	 * between, while its popup opens either way.
	 */
	private void checkEvents4() {
		if (world.frame == 45) {
			if (!fired[1]) {
				fired[1] = true;
				world.popup.open();
			}
		} else if (world.frame == 50) {
			if (!fired[2]) {
				fired[2] = true;
				if (GameUtil.lampStarted == false) {
					GameUtil.lampStarted = true;
					world.hero.activate();
				}
			}
		} else if (world.frame == 60) {
			if (!fired[3]) {
				fired[3] = true;
				world.popup.open();
			}
		} else if (world.frame == 90) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.open();
				if (GameUtil.lampStarted == false) {
					GameUtil.lampStarted = true;
					world.hero.activate();
				}

			}
		} else if (world.frame == 120) {
			if (!fired[5]) {
				fired[5] = true;
				world.popup.open();
			}
		} else if (world.frame == 150) {
			if (!fired[6]) {
				fired[6] = true;
				world.popup.open();
			}
		}
	}

	/**
	 * Shared by stages 5, 6, 10 and 14. The second activation checkpoint at frame 110 acts only if
	 * lampStarted was cleared after frame 45.
	 */
	private void checkEvents5() {
		// Popups open at frames 30, 60, 90, 120 and 150, and latch slots 1 to 7 each guard one
		// checkpoint.
		if (world.frame == 30) {
			if (!fired[1]) {
				fired[1] = true;
				world.popup.open();
			}
		} else if (world.frame == 45) {
			if (!fired[2]) {
				fired[2] = true;
				if (GameUtil.lampStarted == false) {
					GameUtil.lampStarted = true;
					world.hero.activate();
				}

			}
		} else if (world.frame == 60) {
			if (!fired[3]) {
				fired[3] = true;
				world.popup.open();
			}
		} else if (world.frame == 90) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.open();
			}
		} else if (world.frame == 110) {
			if (!fired[5]) {
				fired[5] = true;
				if (GameUtil.lampStarted == false) {
					GameUtil.lampStarted = true;
					world.hero.activate();
				}

			}
		} else if (world.frame == 120) {
			if (!fired[6]) {
				fired[6] = true;
				world.popup.open();
			}
		} else if (world.frame == 150) {
			if (!fired[7]) {
				fired[7] = true;
				world.popup.open();
			}
		}
	}

	/**
	 * Script for stage 7: a spawn at frame 35, popups at 45, 105 and 145, and one activation
	 * attempt at 70.
	 */
	private void checkEvents7() {
		if (world.frame == 35) {
			if (!fired[1]) {
				fired[1] = true;
				world.spawn();
			}
		} else if (world.frame == 45) {
			if (!fired[2]) {
				fired[2] = true;
				world.popup.open();
			}
		} else if (world.frame == 70) {
			if (!fired[3]) {
				fired[3] = true;
				if (GameUtil.lampStarted == false) {
					GameUtil.lampStarted = true;
					world.hero.activate();
				}

			}
		} else if (world.frame == 105) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.open();
			}
		} else if (world.frame == 145) {
			if (!fired[5]) {
				fired[5] = true;
				world.popup.open();
			}
		}
	}

	/**
	 * Script for stages 8, 11 and 12: spawns at frames 35 and 105 and popups at 45, 75 and 145,
	 * with no hero activation.
	 */
	private void checkEvents8() {
		if (world.frame == 35) {
			if (!fired[0]) {
				fired[0] = true;
				world.spawn();
			}
		} else if (world.frame == 45) {
			if (!fired[1]) {
				fired[1] = true;
				world.popup.open();
			}
		} else if (world.frame == 75) {
			if (!fired[2]) {
				fired[2] = true;
				world.popup.open();
			}
		} else if (world.frame == 105) {
			if (!fired[3]) {
				fired[3] = true;
				world.spawn();
			}
		} else if (world.frame == 145) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.open();
			}
		}
	}

	/**
	 * Script for stages 9 and 15: spawns at frames 30, 60 and 90 and popups at 45, 105 and 135;
	 * like checkEvents8, it never activates the hero.
	 */
	private void checkEvents9() {
		if (world.frame == 30) {
			if (!fired[0]) {
				fired[0] = true;
				world.spawn();
			}
		} else if (world.frame == 45) {
			if (!fired[1]) {
				fired[1] = true;
				world.popup.open();
			}
		} else if (world.frame == 60) {
			if (!fired[2]) {
				fired[2] = true;
				world.spawn();
			}
		} else if (world.frame == 90) {
			if (!fired[3]) {
				fired[3] = true;
				world.spawn();

			}
		} else if (world.frame == 105) {
			if (!fired[4]) {
				fired[4] = true;
				world.popup.open();
			}
		} else if (world.frame == 135) {
			if (!fired[5]) {
				fired[5] = true;
				world.popup.open();
			}
		}

	}

}
