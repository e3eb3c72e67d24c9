/*
 * Runs one game round on a Screen: init builds each sprite, panel and effect once, guarded by null
 * checks, and registers them in updateList, which update steps, and in drawList, which paint
 * orders by posY before layering the remaining panels on top. Moles respawn through spawn, and
 * checkRoundEnd triggers clearPanel once all of them are paused; clearPanel then drives the end
 * transition. updateRanking stores ranking and progress in SettingStore record "1", which init
 * reads back when resuming. dispose releases and nulls everything, so init must run again before
 * the next paint or update.
 */
package game;

import app.util.SettingStore;
import app.util.MusicPlayer;
import menu.MenuLayer;
import menu.ResourceLoader;
import engineModule.DeviceScreen;
import engineModule.Screen;
import game.sprite.AnimatedSprite2;
import game.sprite.BloodGauge;
import game.sprite.CountdownTimer;
import game.sprite.EmptyIntListener;
import game.sprite.FallingDrop;
import app.stage.LevelData;
import game.sprite.Hero;
import game.sprite.Hole;
import game.sprite.ImageBank;
import game.sprite.IntCallback;
import game.sprite.ItemBar;
import game.sprite.JinEffect;
import game.sprite.Missile2;
import game.sprite.MultiFrameSprite;
import game.sprite.NoOpListener;
import game.sprite.Particle;
import game.sprite.Player;
import game.sprite.Projectile;
import game.sprite.SceneTransition;
import game.sprite.ScoreHud;
import game.sprite.ShakeEffect;
import game.sprite.SignalLamp;
import game.sprite.SpikeRow;
import game.sprite.Sprite2;
import game.sprite.TimedAnimation;
import game.sprite.Token;
import game.sprite.Updatable;
import game.sprite.ValueListener;
import game.sprite.Vignette;
import game.sprite.WaveSpawner;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends Screen {
	/**
	 * State for the rising number popup that paintPopup draws; showPopup sets it.
	 */
	private int popupValue;
	private int popupX;
	private int popupBaseY;
	/**
	 * Pixels the popup has risen; paintPopup adds 2 per paint and hides the popup once this passes
	 * 30.
	 */
	private int popupRise;
	public Hole[] holes;
	public BloodGauge mainPanel;
	private FloorBackground floor;
	public int deadMoles;
	public BlinkingIndicator hud;
	private FrameOverlay overlay;
	public LevelClearPanel clearPanel;
	public SpikeRow[] grids;

	private int[] saveData;
	public Image addIcon;
	public Image popupBack;
	private Image arrowBanImage;
	public Image ballute;
	public FallingDrop[] arrows;
	private Image[] banshouFrames;
	private Image caidanButtonImage;
	private Image caidanImage;
	public Image cakeImage;
	public Image clockImage;
	public Image dileiImage;
	public Vignette vignette;
	public Image guaziImage;
	private Image[] jinmenFrames;
	private Image[] smogFrames;
	public Image minusImage;
	public Image money0Image;
	private Image[] screenFrames;
	private Image seedImage;
	public Image popupImage;
	private Image[] thingFrames;
	public Image yaobaoImage;
	private boolean popupVisible;
	/**
	 * Set by LevelClearPanel.trigger; it stops spawn, checkRoundEnd and any second trigger.
	 */
	public boolean gameEnded;
	public boolean paused;
	/**
	 * Set by init for a fresh start; update consumes it once to push the help screen.
	 */
	private boolean pendingStart;
	public Missile2[] balloons;
	public JinEffect bonusPanel;
	public ValueListener keyHandler;
	public ValueListener altKeyHandler;
	public IntCallback activeHandler;
	public IntCallback inactiveHandler;
	public int seedCount;
	public SignalLamp hero;
	public Hero[] moles;
	/**
	 * Number of moles spawn tries to keep active; zero or less disables spawning.
	 */
	public int sceneType;
	public int sceneCount;
	public AnimatedSprite2 scoreDigits;
	public AnimatedSprite2 seedDigits;
	public AnimatedSprite2 tgDigits;
	public AnimatedSprite2 timeDigits;
	public int frame;
	public WaveSpawner popup;
	public Player statusBar;
	public ItemBar itemBar;
	public Particle[] plants;
	private ImageBank dataStore;
	private ResourceLoader resourceLoader;
	private String textBuffer;
	/**
	 * Grows by one for each leftover countdown second in LevelClearPanel; updateRanking stores it
	 * as the time and handleKey passes it to MainMenu.
	 */
	public int elapsedTime;
	private ScoreHud pauseMenu;
	public TimedAnimation[] sparks;
	public Projectile timerPanel;
	public FlashEffect flashEffect;
	public int roundNumber;
	public Token[] tokens;
	public StageScript backdrop;
	public SceneTransition transitionPanel;
	public MultiFrameSprite[] dots;
	public int difficulty = 1;
	public LevelData gameLogic;
	public int multiplier;
	public CountdownTimer scorePanel;
	public MenuLayer menuLayer;
	/**
	 * Only created and emptied in this class.
	 */
	public Vector pendingList;
	/**
	 * Every entry must implement Updatable; update runs them in insertion order, which follows the
	 * construction order in init.
	 */
	public Vector updateList;
	/**
	 * Every entry must be a Sprite2, since paintSortedDrawables casts each one to read visible and
	 * posY.
	 */
	public Vector drawList;
	/**
	 * Scratch list that paintSortedDrawables rebuilds on each paint.
	 */
	public Vector visibleList;
	public ShakeEffect fxLayer;
	public int fieldBottom = 200;

	/**
	 * Ends the round only when every mole is paused. roundNumber rises once per clear because
	 * gameEnded, set by trigger, blocks later calls.
	 */
	public void checkRoundEnd() {
		if (gameEnded) {
			return;
		}
		for (int i = 0; i < moles.length; i++) {
			if (!moles[i].paused) {
				return;
			}
		}
		clearPanel.trigger();
		roundNumber++;
	}

	public GameScreen() {
		// firstRun makes update step all of updateList, and showHelp makes handleKey ignore keys.
		super(new LoadingScreen());
		roundNumber = 1;
		GameUtil.firstRun = true;
		GameUtil.showHelp = true;
		DeviceScreen.keyState = 0;
		// Ten slots, matching the record layout used by updateRanking.
		saveData = new int[10];
	}

	/**
	 * Each block builds its object only if the field is null, so a repeated call reuses existing
	 * objects, while loadImages reloads every image each time. GameUtil.level is raised after most
	 * steps and grows by 129 in total per call. Order matters: images load before the objects that
	 * take them, statusBar comes before the handlers and LevelClearPanel, and moles come before
	 * MenuLayer.
	 */
	public void init() {
		if (floor == null) {
			floor = new FloorBackground();
		}
		GameUtil.level = (GameUtil.level + 3);
		if (overlay == null) {
			overlay = new FrameOverlay();
		}
		GameUtil.level = (GameUtil.level + 3);
		if (gameLogic == null) {
			gameLogic = new LevelData();
		}
		GameUtil.level = (GameUtil.level + 3);
		loadImages();
		GameUtil.level = (GameUtil.level + 3);
		if (drawList == null) {
			this.drawList = new Vector();
		}
		if (visibleList == null) {
			this.visibleList = new Vector();
		}
		GameUtil.level = (GameUtil.level + 3);
		if (updateList == null) {
			this.updateList = new Vector();
		}
		GameUtil.level = (GameUtil.level + 3);
		if (pendingList == null) {
			this.pendingList = new Vector();
		}
		if (dots == null) {
			dots = new MultiFrameSprite[6];
			for (int i = 0; i < dots.length; i++) {
				dots[i] = new MultiFrameSprite(thingFrames);
			}
			for (int i = 0; i < dots.length; i++) {
				drawList.addElement(dots[i]);
			}
		}
		GameUtil.level = (GameUtil.level + 3);
		if (dataStore == null) {
			dataStore = new ImageBank();
		}
		GameUtil.level = (GameUtil.level + 3);
		if (moles == null) {
			moles = new Hero[5];
			byte i = 0;
			for (; i < moles.length; i++) {
				// Moles go into both lists; outside firstRun, update steps only the ones in
				// combat.
				moles[i] = new Hero(i, dataStore, this);
				drawList.addElement(moles[i]);
				updateList.addElement(moles[i]);
			}
		}
		GameUtil.level = (GameUtil.level + 3);
		if (mainPanel == null) {
			mainPanel = new BloodGauge(this);
			mainPanel.reset();
			updateList.addElement(mainPanel);
		}
		GameUtil.level = (GameUtil.level + 3);
		if (itemBar == null) {
			itemBar = new ItemBar(this);
			updateList.addElement(itemBar);
		}
		GameUtil.level = (GameUtil.level + 3);
		if (statusBar == null) {
			statusBar = new Player(this);
			updateList.addElement(statusBar);
		}
		GameUtil.level = (GameUtil.level + 3);
		if (timerPanel == null) {
			timerPanel = new Projectile(this, seedImage);
			updateList.addElement(timerPanel);
		}
		GameUtil.level = (GameUtil.level + 3);
		// statusBar receives key presses through handleKey and releases through onKeyReleased; the
		// alternative handlers are only stored here.
		if (keyHandler == null) {
			keyHandler = statusBar;
			altKeyHandler = new EmptyIntListener();
		}
		GameUtil.level = (GameUtil.level + 3);
		if (activeHandler == null) {
			activeHandler = statusBar;
			inactiveHandler = new NoOpListener();
		}
		GameUtil.level = (GameUtil.level + 3);
		// Plants are in neither list; paint draws them directly after the floor.
		if (plants == null) {
			plants = new Particle[2];
			byte i = 0;
			for (; i < plants.length; i++) {
				plants[i] = new Particle();
			}
		}
		GameUtil.level = (GameUtil.level + 3);
		if (resourceLoader == null) {
			resourceLoader = new ResourceLoader();
		}
		GameUtil.level = (GameUtil.level + 3);
		if (menuLayer == null) {
			menuLayer = new MenuLayer(this, moles, resourceLoader);
			// Menu items become depth-sorted sprites, while menuLayer itself is updated through
			// the list and painted directly.
			for (byte i = 0; i < menuLayer.items.length; i++) {
				drawList.addElement(menuLayer.items[i]);
			}
			updateList.addElement(menuLayer);
		}
		GameUtil.level = (GameUtil.level + 3);
		if (hero == null) {
			hero = new SignalLamp(this);
			drawList.addElement(hero);
			updateList.addElement(hero);
		}
		GameUtil.level = (GameUtil.level + 3);
		// Holes are only drawn from this class, not updated.
		if (holes == null) {
			holes = new Hole[2];
			byte i = 0;
			for (; i < holes.length; i++) {
				holes[i] = new Hole(this, banshouFrames, i);
				drawList.addElement(holes[i]);
			}
		}
		GameUtil.level = (GameUtil.level + 3);
		if (grids == null) {
			Image gridImage = AnimatedSprite2.loadImage("/res/grid");
			Image tanhuangImage = AnimatedSprite2.loadImage("/res/tanhuang");
			grids = new SpikeRow[5];
			// Grids are updated through the list but painted directly, clipped 3 pixels short of
			// the screen bottom.
			for (byte i = 0; i < grids.length; i++) {
				grids[i] = new SpikeRow(i, this, gridImage,
						tanhuangImage, smogFrames);
				grids[i].init();
				updateList.addElement(grids[i]);
			}
		}
		GameUtil.level = (GameUtil.level + 3);
		if (balloons == null) {
			Image icoImage = AnimatedSprite2
					.loadImage("/res/mouse/ico");
			Image[] balloonFrames = AnimatedSprite2.loadFrames(
					"/res/balloon", 2);
			Image dieImage = AnimatedSprite2.loadImage("/res/mouse/die");
			balloons = new Missile2[5];
			for (byte i = 0; i < balloons.length; i++) {
				balloons[i] = new Missile2(i, icoImage,
						balloonFrames, dieImage, this, jinmenFrames);
				updateList.addElement(balloons[i]);
			}
		}
		GameUtil.level = (GameUtil.level + 3);
		GameUtil.level = (GameUtil.level + 3);
		if (flashEffect == null) {
			flashEffect = new FlashEffect();
			updateList.addElement(flashEffect);
		}
		GameUtil.level = (GameUtil.level + 3);
		if (scorePanel == null) {
			scorePanel = new CountdownTimer(this, timeDigits);
			updateList.addElement(scorePanel);
		}
		GameUtil.level = (GameUtil.level + 3);
		if (hud == null) {
			hud = new BlinkingIndicator(this, seedDigits,
					seedImage);
			updateList.addElement(hud);
		}
		GameUtil.level = (GameUtil.level + 3);
		if (popup == null) {
			popup = new WaveSpawner(this);
			updateList.addElement(popup);
			drawList.addElement(popup);
		}
		GameUtil.level = (GameUtil.level + 3);
		if (transitionPanel == null) {
			transitionPanel = new SceneTransition(this);
			updateList.addElement(transitionPanel);
		}
		GameUtil.level = (GameUtil.level + 3);
		// pauseMenu is never added to a list; paint draws it directly.
		if (pauseMenu == null) {
			pauseMenu = new ScoreHud(this);
		}
		GameUtil.level = (GameUtil.level + 3);
		if (clearPanel == null) {
			clearPanel = new LevelClearPanel(this);
			updateList.addElement(clearPanel);
		}
		GameUtil.level = (GameUtil.level + 3);
		if (caidanImage == null) {
			caidanImage = AnimatedSprite2
					.loadImage("/res/caidan");
			caidanButtonImage = AnimatedSprite2.loadImage("/res/caidanButton");
		}
		GameUtil.level = (GameUtil.level + 33);
		if (sparks == null) {
			sparks = new TimedAnimation[5];
			for (int i = 0; i < 5; i++) {
				sparks[i] = new TimedAnimation(screenFrames);
			}
			for (int i = 0; i < 5; i++) {
				updateList.addElement(sparks[i]);
			}
		}
		if (fxLayer == null) {
			fxLayer = new ShakeEffect();
		}
		if (vignette == null) {
			vignette = new Vignette();
		}
		if (bonusPanel == null) {
			bonusPanel = new JinEffect();
			updateList.addElement(bonusPanel);
		}
		if (arrows == null) {
			arrows = new FallingDrop[2];
			for (int i = 0; i < arrows.length; i++) {
				arrows[i] = new FallingDrop(arrowBanImage);
				updateList.addElement(arrows[i]);
			}
		}
		// Tokens are only created and dropped in this class.
		if (tokens == null) {
			tokens = new Token[4];
			for (int i = 0; i < tokens.length; i++) {
				tokens[i] = new Token();
			}
		}
		if (backdrop == null) {
			backdrop = new StageScript(this);
			updateList.addElement(backdrop);
		}
		GameUtil.level = (GameUtil.level + 3);
		// With musicOn set, stages 1 and 2 start at round 1, and stage 0 resumes at score plus
		// one; the help screen is scheduled only for round 1, and other stages keep roundNumber.
		// Otherwise the round comes from slot 5 of the stored record, which updateRanking writes.
		if (GameUtil.musicOn) {
			if (GameUtil.stage == 1 || GameUtil.stage == 2) {
				roundNumber = 1;
				pendingStart = true;
			} else if (GameUtil.stage == 0) {
				roundNumber = GameUtil.score + 1;
				if (roundNumber == 1) {
					pendingStart = true;
				}
			}
		} else {
			saveData = SettingStore.read("1", saveData, 1);
			roundNumber = saveData[5];
			System.out.println(new StringBuffer().append("tg  ")
					.append(roundNumber).toString());
		}
		// A speed level of 0 is treated as unset and replaced by 4.
		if (GameUtil.speedLevel == 0) {
			GameUtil.speedLevel = 4;
		}
		// The round opens with transition mode 1; LevelClearPanel later begins mode 2.
		transitionPanel.begin((byte) 1);
		GameUtil.level = (GameUtil.level + 3);
		MusicPlayer.play("/res/music/game.mid", -1);
	}

	/**
	 * Draws the popup icon right-anchored 5 pixels left of popupX, the backing image at popupX and
	 * the value 36 pixels further right, all lifted by popupRise. Rises of 0, 2, and so on up to
	 * 30 are drawn, 16 paints in all, before the popup hides.
	 */
	public void paintPopup(Graphics g) {
		if (!popupVisible) {
			return;
		}
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		g.drawImage(popupImage, popupX - 5, popupBaseY - popupRise + 6,
				GameUtil.anchorRightCenter);
		g.drawImage(popupBack, popupX, popupBaseY - popupRise, GameUtil.anchorTopLeft);
		drawNumber(g, tgDigits, popupValue, popupX + 36, popupBaseY
				- popupRise, 19, GameUtil.anchorTopLeft);
		popupRise += 2;
		if (popupRise > 30) {
			popupVisible = false;
		}
	}

	/**
	 * Releases objects in roughly the reverse order of creation and calls release on most of them
	 * without null checks, so it must follow a completed init; afterwards all lists and images are
	 * null.
	 */
	public void dispose() {
		backdrop.release();
		backdrop = null;
		tokens = null;
		if (arrows != null) {
			for (int i = 0; i < arrows.length; i++) {
				arrows[i] = null;
			}
			arrows = null;
		}
		bonusPanel = null;
		vignette = null;
		fxLayer = null;
		if (sparks != null) {
			for (int i = 0; i < sparks.length; i++) {
				sparks[i] = null;
			}
			sparks = null;
		}
		caidanImage = null;
		caidanButtonImage = null;
		clearPanel.release();
		clearPanel = null;
		pauseMenu.release();
		pauseMenu = null;
		transitionPanel.dispose();
		transitionPanel = null;
		popup.release();
		popup = null;
		hud.release();
		hud = null;
		scorePanel.dispose();
		scorePanel = null;
		flashEffect = null;
		if (balloons != null) {
			for (int i = 0; i < balloons.length; i++) {
				balloons[i].release();
				balloons[i] = null;
			}
			balloons = null;
		}
		if (grids != null) {
			for (byte i = 0; i < grids.length; i++) {
				grids[i].release();
				grids[i] = null;
			}
			grids = null;
		}
		if (holes != null) {
			for (int i = 0; i < holes.length; i++) {
				holes[i].release();
				holes[i] = null;
			}
			holes = null;
		}
		menuLayer.release();
		menuLayer = null;
		resourceLoader.release();
		resourceLoader = null;
		if (plants != null) {
			for (int i = 0; i < plants.length; i++) {
				plants[i] = null;
			}
			plants = null;
		}
		inactiveHandler = null;
		activeHandler = null;
		altKeyHandler = null;
		keyHandler = null;
		timerPanel.release();
		timerPanel = null;
		statusBar.release();
		statusBar = null;
		itemBar.release();
		itemBar = null;
		mainPanel.release();
		mainPanel = null;
		if (moles != null) {
			for (int i = 0; i < moles.length; i++) {
				moles[i].dispose();
				moles[i] = null;
			}
			moles = null;
		}
		dataStore.release();
		dataStore = null;
		if (dots != null) {
			for (int i = 0; i < dots.length; i++) {
				dots[i].release();
				dots[i] = null;
			}
			dots = null;
		}
		pendingList.removeAllElements();
		pendingList = null;
		updateList.removeAllElements();
		updateList = null;
		visibleList.removeAllElements();
		visibleList = null;
		drawList.removeAllElements();
		drawList = null;
		clearImages();
		gameLogic = null;
		overlay = null;
		floor = null;
        // Requests a collection now that the images and sprites are no longer referenced.
        System.gc();
	}

	/**
	 * Reads one 16-bit half of a packed record: mode 0 gives the high half, mode 1 the low half,
	 * and any other mode 0. For 0x00280003, mode 0 gives 40 and mode 1 gives 3.
	 */
	private int unpackHalf(int value, int mode) {
		switch (mode) {
		case 0:
			return value >> 16 & 0xffff;
		case 1:
			return value & 0xffff;
		default:
			return 0;
		}
	}

	/**
	 * Restarts the popup at rise 0, even if one is already showing.
	 */
	public void showPopup(Image image, Image image1, int i, int j, int y) {
		popupVisible = true;
		popupImage = image;
		popupBack = image1;
		popupValue = i;
		popupX = j;
		popupBaseY = y;
		popupRise = 0;
	}

	/**
	 * All input is dropped while showHelp is set. Otherwise keyHandler sees every key first; key 4
	 * then opens popup, and key 4096 sets overlayOpen, which makes MenuScreen2.pause skip its
	 * resize, and pushes MainMenu with the current time and round.
	 */
	public void handleKey(int key) {
		if (GameUtil.showHelp) {
			return;
		}
		keyHandler.accept(key);
		switch (key) {
		case 4:
			popup.open();
			break;
		case 4096:
			GameUtil.overlayOpen = true;
			MenuScreen2.resize(DeviceScreen.width, DeviceScreen.height);
			MenuScreen2.setScreen(new MainMenu(this, elapsedTime,
					roundNumber));
			break;
		}
	}

	public void onKeyReleased(int keyCode) {
		activeHandler.onValue(keyCode);
	}

	/**
	 * The painting order is the layering: floor, plants, the posY-sorted sprites, hurt moles
	 * again, HUD panels, grids, balloons and overlays, with transitionPanel last so it covers
	 * everything. The clip is reset to the full screen between groups and narrowed by 3 pixels
	 * only for the grids.
	 */
	public void paint(Graphics g) {
		fxLayer.paint(g);
		floor.paint(g);
		for (int i = 0; i < plants.length; i++) {
			plants[i].paint(g);
		}
		paintSortedDrawables(g);
		for (byte i = 0; i < moles.length; i++) {
			// Hurt moles are painted a second time so they show above the sorted sprites.
			if (moles[i].hurt) {
				moles[i].paint(g);
			}
		}
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		timerPanel.paint(g);
		statusBar.paint(g);
		scorePanel.render(g);
		g.drawImage(caidanButtonImage, 0, 1, GameUtil.anchorTopLeft);
		g.drawImage(caidanImage, 9, 3, GameUtil.anchorTopLeft);
		menuLayer.paint(g);
		overlay.paint(g);
		mainPanel.paint(g);
		itemBar.paint(g);
		hud.draw(g);
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height - 3);
		for (byte i = 0; i < grids.length; i++) {
			grids[i].paint(g);
		}
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		for (byte i = 0; i < balloons.length; i++) {
			balloons[i].draw(g);
		}
		vignette.paint(g);
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		bonusPanel.paint(g);
		pauseMenu.paint(g);
		paintPopup(g);
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		for (int i = 0; i < arrows.length; i++) {
			arrows[i].render(g);
		}
		flashEffect.paint(g);
		clearPanel.paint(g);
		for (int i = 0; i < 5; i++) {
			sparks[i].paint(g);
		}
		g.setClip(0, 0, DeviceScreen.width, DeviceScreen.height);
		transitionPanel.paint(g);
	}

	/**
	 * Draws value right-aligned, with its last digit at x and each earlier digit dir pixels
	 * further left, padding values under 10 to two digits. Example: 7 with dir 19 draws '7' at x
	 * and '0' at x-19. value must not be negative, since Integer.parseInt throws on the '-'
	 * character.
	 */
	public void drawPaddedNumber(Graphics g, AnimatedSprite2 sprite,
			int value, int x, int y, int dir, int anchor) {
		if (value < 10) {
			textBuffer = new StringBuffer().append("0")
					.append(String.valueOf(value)).toString();
		} else {
			textBuffer = String.valueOf(value);
		}
		for (int i = textBuffer.length() - 1; i >= 0; i--) {
			sprite.drawCell(g,
					x - (textBuffer.length() - 1 - i) * dir, y, anchor,
					Integer.parseInt(String.valueOf(textBuffer.charAt(i))), 0);
		}
	}

	/**
	 * Uses the same right-aligned layout without padding: 123 at x=100 with dir 19 puts '3' at
	 * 100, '2' at 81 and '1' at 62.
	 */
	public void drawNumber(Graphics g, AnimatedSprite2 sprite, int n,
			int x, int y, int dir, int anchor) {
		textBuffer = String.valueOf(n);
		for (int i = textBuffer.length() - 1; i >= 0; i--) {
			sprite.drawCell(g,
					x - (textBuffer.length() - 1 - i) * dir, y, anchor,
					Integer.parseInt(String.valueOf(textBuffer.charAt(i))), 0);
		}
	}

	// Paints the visible drawables ordered by ascending depth.
	private void paintSortedDrawables(Graphics graphics) {
		// Builds visibleList by insertion: each visible sprite goes before the first entry with a
		// greater posY, or at the end, so lower posY paints first and sprites with equal posY keep
		// their drawList order. The cost grows with the square of the sprite count.
		visibleList.removeAllElements();
		for (int i = 0; i < drawList.size(); i++) {
			if (!((Sprite2) drawList.elementAt(i)).visible) {
				continue;
			}
			if (visibleList.size() < 1) {
				visibleList.addElement(drawList.elementAt(i));
				continue;
			}
			Enumeration enumeration = visibleList.elements();
			do {
				if (!enumeration.hasMoreElements()) {
					break;
				}
				Sprite2 element = (Sprite2) enumeration.nextElement();
				Sprite2 sprite = (Sprite2) drawList.elementAt(i);
				if (sprite.posY < element.posY) {
					visibleList.insertElementAt(sprite,
							visibleList.indexOf(element));
					break;
				}
				// Reaching the last entry without finding a greater posY means the sprite belongs
				// at the end.
				if (visibleList.indexOf(element) == visibleList.size() - 1) {
					visibleList.addElement(sprite);
					break;
				}
			} while (true);
		}

		Enumeration enumeration1 = visibleList.elements();
		while (enumeration1.hasMoreElements()) { 
			Sprite2 element1 = (Sprite2) enumeration1.nextElement();
			element1.paint(graphics);
		}
	}

	/**
	 * The inverse of unpackHalf: mode 0 shifts the value into the high half and mode 1 passes it
	 * unchanged, so the value must fit in 16 bits. packHalf(40,0)+packHalf(3,1) is 0x00280003.
	 */
	private int packHalf(int value, int mode) {
		switch (mode) {
		case 0:
			return value << 16;
		case 1:
			return value;
		default:
			return 0;
		}
	}

	/**
	 * Called last in dispose, after every object that held these images has been released.
	 */
	private void clearImages() {
		addIcon = null;
		minusImage = null;
		seedImage = null;
		money0Image = null;
		timeDigits = null;
		seedDigits = null;
		tgDigits = null;
		scoreDigits = null;
		thingFrames = null;
		screenFrames = null;
		banshouFrames = null;
		arrowBanImage = null;
		smogFrames = null;
		jinmenFrames = null;
		guaziImage = null;
		clockImage = null;
		ballute = null;
		cakeImage = null;
		dileiImage = null;
		yaobaoImage = null;
	}

	private void loadImages() {
		addIcon = AnimatedSprite2.loadImage("/res/add");
		minusImage = AnimatedSprite2.loadImage("/res/minus");
		seedImage = AnimatedSprite2.loadImage("/res/seed");
		money0Image = AnimatedSprite2.loadImage("/res/money0");
		// Digit strips; drawNumber and drawPaddedNumber pass each digit's value as the cell index.
		timeDigits = new AnimatedSprite2(AnimatedSprite2.loadImage(
				"/res/n_Time"), 10, 1);
		seedDigits = new AnimatedSprite2(AnimatedSprite2.loadImage(
				"/res/n_Seed"), 10, 1);
		tgDigits = new AnimatedSprite2(AnimatedSprite2
				.loadImage("/res/n_Tg"), 10, 1);
		scoreDigits = new AnimatedSprite2(AnimatedSprite2.loadImage(
				"/res/n_Score"), 10, 1);
		thingFrames = AnimatedSprite2.loadFrames(
				"/res/things", 8);
		screenFrames = AnimatedSprite2.loadFrames(
				"/res/screenkong", 3);
		banshouFrames = AnimatedSprite2.loadFrames("/res/banshou",
				2);
		arrowBanImage = AnimatedSprite2.loadImage("/res/arrowban");
		smogFrames = AnimatedSprite2.loadFrames(
				"/res/smog/smog", 6);
		jinmenFrames = AnimatedSprite2.loadFrames(
				"/res/jinmen", 6);
		guaziImage = AnimatedSprite2.loadImage("/res/guazi");
		clockImage = AnimatedSprite2.loadImage("/res/clock");
		ballute = AnimatedSprite2.loadImage("/res/ballute");
		cakeImage = AnimatedSprite2.loadImage("/res/cake");
		dileiImage = AnimatedSprite2.loadImage("/res/dilei");
		yaobaoImage = AnimatedSprite2.loadImage("/res/yaobao");
	}

	/**
	 * In firstRun mode every updateList entry updates in insertion order; otherwise only moles in
	 * combat update. A pending start then pushes the help screen over this screen, once.
	 */
	public void update() {
		if (GameUtil.firstRun) {
			Enumeration enumeration = updateList.elements();
			while (enumeration.hasMoreElements()) {
				((Updatable) enumeration.nextElement()).update();
			}
		} else {
            for (byte i = 0; i < moles.length; i++) {
                if (moles[i].inCombat) {
                    moles[i].update();
                }
            }
        }
		if (pendingStart) {
			pendingStart = false;
			GameUtil.overlayOpen = true;
			MenuScreen2.resize(DeviceScreen.width, DeviceScreen.height);
			MenuScreen2.setScreen(new HelpScreen(true));
		}
	}

	// Slots 0-4 hold the ranking (time in the high 16 bits, round in the
	// low 16 bits); slots 5-9 hold the saved progress.
	public void updateRanking() {

		int savedTime = 0;
		int savedRound = 0;
		boolean hasEmpty = false;
		int[] records = SettingStore.read("1", new int[10], 1);
		// The progress slots are overwritten on every call, whether or not the time ranks.
		records[5] = roundNumber;
		records[6] = GameUtil.speedLevel;
		records[7] = GameUtil.stage;
		records[8] = GameUtil.score;
		records[9] = GameUtil.selectedChar;
		// Scans the ranking slots from first to last for the first stored time below elapsedTime;
		// with equal times the older entry stays ahead. Example: times 50, 30, 0, 0, 0 with
		// elapsedTime 40 shift slots 1 to 3 down by one, drop slot 4 and store 40 in slot 1.
		for (byte i = 0; i < 5; i++) {
			int record = records[i];
			if (record > 0) {
				record = unpackHalf(records[i], 0);
			}
			if (record == 0 && elapsedTime == 0) {
				hasEmpty = true;
			}
			if (elapsedTime <= record) {
				continue;
			}
			if (hasEmpty) {
				break;
			}
			int newRecord = packHalf(elapsedTime, 0)
					+ packHalf(roundNumber, 1);
			for (int j = 4; j > i; j--) {
				records[j] = records[j - 1];
			}
			records[i] = newRecord;
			SettingStore.write("1", records, 1);
			break;
		}
		// This final write stores the progress slots even when no ranking changed.
		SettingStore.write("1", records, 1);
	}

	/**
	 * Respawns paused moles until active plus spawned reaches sceneType, at most three per call.
	 * With sceneType 5 and none active, only three spawn.
	 */
	public void spawn() {
		if (gameEnded) {
			return;
		}
		int spawnCount = 0;
		int activeCount = 0;
		if (sceneType <= 0) {
			return;
		}
		for (int i = 0; i < moles.length; i++) {
			if (!moles[i].paused) {
				activeCount++;
			}
		}
		if (activeCount >= sceneType) {
			return;
		}
		for (int i = 0; i < moles.length; i++) {
			if (!moles[i].paused) {
				continue;
			}
			// Each respawned mole has its lives reset; it enters from the left when the roll
			// exceeds 50 and from the right otherwise.
			if (GameUtil.randomBetween(1, 100) > 50) {
				moles[i].resetLives();
				moles[i].spawnLeft();
			} else {
				moles[i].resetLives();
				moles[i].spawnRight();
			}
			++spawnCount;
			if (spawnCount > 2) {
				break;
			}
			// Example: with sceneType 3 and one active mole, the loop stops after two spawns.
			if (spawnCount >= sceneType - activeCount) {
				break;
			}
		}
	}

}
