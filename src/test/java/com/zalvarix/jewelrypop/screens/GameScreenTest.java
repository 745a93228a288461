/*
 * Plays the game through its screens the way a player does: from the main menu it taps a mode and
 * a choice, then steers the falling column with taps and presses on the on-screen controls while
 * frames are drawn. GameBoard's fields are read and set by reflection, because this package cannot
 * reach them directly. The tests cover moving and clearing, the time trial's countdown, the pause
 * window, the game-over window and the challenge's hint, stars, unlocking and skipping. device is
 * set by startGame and is used by every helper after it.
 */
package com.zalvarix.jewelrypop.screens;

import android.content.Intent;

import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.device.Device;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Shared;
import com.zalvarix.jewelrypop.objects.GameBoard;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.setField;

/** Jobs 9 to 13: playing, the time trial, pause, game over and the challenge. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest implements Constants {

	static final float H = Device.GAME_HEIGHT;
	/**
	 * x positions of the four control buttons, all at height CONTROLS_Y.
	 */
	static final float LEFT = 65, DOWN = 177, RIGHT = 289, CHANGE = 423, CONTROLS_Y = 60;

	Device device;

	/** From the main menu: PLAY, then a mode (its y), then a choice in its menu (its y). */
	GameScreen startGame(float modeY, float choiceY) {
		return startGame(modeY, 240, choiceY);
	}

	GameScreen startGame(float modeY, float choiceX, float choiceY) {
		device = Device.start();
		device.reach(MainMenuScreen.class);
		device.tap(240, 353);
		device.reach(GameTypeMenuScreen.class);
		device.tap(240, modeY);
		// Gives the chosen mode's menu time to open before its choice is tapped.
		device.frames(90);
		device.tap(choiceX, choiceY);
		return device.reach(GameScreen.class);
	}

	static Vector2 piece(GameScreen game) {
		return getField(game.gameBoard, "activeOnePos");
	}

	static int[][] board(GameScreen game) {
		return getField(game.gameBoard, "gameBoard");
	}

	/** Waits for the falling column to enter the board, then holds DOWN until it has landed. */
	void dropPiece(GameScreen game) {
		// y 0 means the column has not entered the board yet. Every wait stops after 600 frames,
		// or when the game ends, so a stuck game cannot hang the test.
		for (int i = 0; i < 600 && piece(game).y == 0 && !game.gameBoard.isGameOver(); i++)
			device.frame();
		device.press(DOWN, CONTROLS_Y);
		// Holding DOWN until y drops back to 0 means the column has landed and a new one has
		// appeared.
		for (int i = 0; i < 600 && piece(game).y > 0 && !game.gameBoard.isGameOver(); i++)
			device.frame();
		device.release(DOWN, CONTROLS_Y);
		device.frame();
	}

	@Test
	public void playingMovesRotatesDropsAndClearsALandedLine() {
		GameScreen game = startGame(502, 502);
		Vector2 piece = piece(game);
		while (piece.y == 0)
			device.frame();
		// New columns appear in column 3.
		assertEquals(3, piece.x, 0);

		device.tap(LEFT, CONTROLS_Y);
		assertEquals(2, piece.x, 0);
		device.tap(RIGHT, CONTROLS_Y);
		assertEquals(3, piece.x, 0);
		// A held button repeats its move, so 25 frames push the column to the right wall at column
		// 6.
		device.press(RIGHT, CONTROLS_Y);
		device.frames(25);
		device.release(RIGHT, CONTROLS_Y);
		assertEquals(6, piece.x, 0);

		int[] column = ((int[]) getField(game.gameBoard, "activeOne")).clone();
		device.tap(CHANGE, CONTROLS_Y);
		// CHANGE shifts each gem down one place and moves the bottom gem to the top.
		assertArrayEquals(new int[] { column[1], column[2], column[0] }, getField(game.gameBoard, "activeOne"));

		int y = (int) piece.y;
		device.tap(DOWN, CONTROLS_Y);
		assertEquals(y + 1, piece.y, 0);
		// A tapped DOWN step scores 1 point, which is why the later clear expects at least 30
		// rather than exactly 30.
		assertEquals(1, game.gameBoard.getScore());

		// Two red gems wait at the bottom left; a column with red at its foot lands beside them.
		board(game)[11][0] = 3;
		board(game)[11][1] = 3;
		setField(game.gameBoard, "activeOne", new int[] { 3, 4, 5 });
		setField(game.gameBoard, "activeOnePos", new Vector2(3, 1));
		// The column's 3 lands in row 11, column 3 and completes the row of red gems. After the
		// clear, its 4 falls into that cell.
		dropPiece(game);
		device.frames(2);
		assertEquals(0, board(game)[11][0]);
		assertEquals(0, board(game)[11][2]);
		assertTrue(game.gameBoard.getScore() >= 30);
		device.frames(70);
		assertEquals(4, board(game)[11][2]);
	}

	@Test
	public void timeTrialCountsDownWarnsInTheLastSecondsAndEndsAtZero() {
		// 397 is the time trial in the mode menu.
		GameScreen game = startGame(397, 502);
		device.frames(60);
		assertTrue(game.gameBoard.getGameTime() < 60);
		assertTrue(game.gameBoard.isTimeTrialGame());

		setField(game.gameBoard, "gameTime", 32f);
		// Holding LEFT keeps columns out of the spawn column, so stacking cannot end the game
		// before the clock does.
		device.press(LEFT, CONTROLS_Y);
		device.frames(60);
		// timeRunsOut reads 30 a little after the clock is set to 32 s, falls below it as time
		// passes, and is 0 once time is out.
		assertEquals(30, game.timeRunsOut);
		device.frames(900);
		assertTrue(game.timeRunsOut < 30);
		assertFalse(game.gameBoard.isGameOver());
		device.frames(1000);
		device.release(LEFT, CONTROLS_Y);
		assertTrue(game.gameBoard.isGameOver());
		assertEquals(0, game.timeRunsOut);
	}

	@Test
	public void pauseStopsPlayAndItsWindowOpensSettingsReplaysAndResumes() {
		GameScreen game = startGame(502, 502);
		device.frames(61);
		device.tap(411, H - 56);
		assertTrue(game.paused);
		// Pausing swaps the game music for the menu music, and the column does not move while
		// paused.
		assertTrue(AssetLoader.musicMenu.isPlaying());
		assertFalse(AssetLoader.musicGame.isPlaying());
		float y = piece(game).y;
		device.frames(200);
		assertEquals(y, piece(game).y, 0);
		// In the pause window the fourth button is REPLAY.
		assertEquals(ButtonID.REPLAY, game.windows.get(0).getButtons().get(3).getButtonID());

		// Opens the settings window over the pause window. (145, 537) is its sound button, and
		// (240, 162) closes it while play stays paused.
		device.tap(240, 540);
		assertEquals(2, game.windows.size());
		device.frames(40);
		device.tap(145, 537);
		assertFalse(Shared.jewelryPop.isSoundEnabled());
		device.tap(240, 162);
		device.frames(20);
		assertEquals(1, game.windows.size());
		assertTrue(game.paused);

		GameBoard board = game.gameBoard;
		// Replay builds a new GameBoard and unpauses; the window is gone once it has slid out.
		device.tap(240, 300);
		assertNotSame(board, game.gameBoard);
		assertFalse(game.paused);
		device.frames(20);
		assertTrue(game.windows.isEmpty());

		device.tap(411, H - 56);
		device.frames(40);
		// Resuming restarts the game music, and columns move again.
		device.tap(240, 162);
		assertFalse(game.paused);
		assertTrue(AssetLoader.musicGame.isPlaying());
		device.frames(70);
		assertTrue(piece(game).y > 0);
	}

	/** Draws frames until the game screen holds the given number of windows and the last has slid in. */
	void awaitWindows(GameScreen game, int count) {
		// After the window count is reached, 40 more frames let the last window slide in before it
		// is tapped.
		for (int i = 0; i < 600 && game.windows.size() < count; i++)
			device.frame();
		device.frames(40);
	}

	/** Drops columns into the spawn column until the game is over, then waits for its window. */
	void playUntilGameOver(GameScreen game) {
		// Columns that keep landing in the spawn column stack up and end the game well within 40
		// drops.
		for (int i = 0; i < 40 && !game.gameBoard.isGameOver(); i++)
			dropPiece(game);
		assertTrue(game.gameBoard.isGameOver());
		awaitWindows(game, 1);
	}

	@Test
	public void gameOverShowsScoreAndBestAndOffersReplayLeaderboardRateAndMenu() {
		GameScreen game = startGame(502, 502);
		playUntilGameOver(game);
		int score = game.gameBoard.getScore();
		assertTrue(score > 0);
		// The score is handed to the game and, as the first EASY game, becomes the saved best.
		assertEquals(score, Shared.jewelryPop.getScore());
		assertEquals(score, Shared.jewelryPop.getHighScore());
		assertEquals(score, AssetLoader.getScore(GameType.EASY));
		// In the game-over window, the fourth button is RATE where the pause window has REPLAY.
		assertEquals(ButtonID.RATE, game.windows.get(0).getButtons().get(3).getButtonID());

		// The first tap on the leaderboard button signs in, and the second opens the EASY board,
		// the first of the seven ids.
		device.tap(203, 229);
		assertTrue(((GameHelper) getField(device.activity, "gameHelper")).isSignedIn());
		device.tap(203, 229);
		Intent board = shadowOf(device.activity).getNextStartedActivityForResult().intent;
		assertEquals("CgkI0eepkeUPEAIQAA", board.getStringExtra("leaderboard_id"));

		// The rate button opens the game's store page.
		device.tap(129, 229);
		assertEquals("market://details?id=com.zalvarix.jewelrypop", shadowOf(device.activity).getNextStartedActivity().getDataString());

		// (351, 229) replays with a score of 0; after the second game ends, (277, 229) goes back
		// to the menu.
		device.tap(351, 229);
		assertFalse(game.gameBoard.isGameOver());
		assertEquals(0, game.gameBoard.getScore());
		device.frames(20);
		assertTrue(game.windows.isEmpty());
		playUntilGameOver(game);
		device.tap(277, 229);
		device.reach(MainMenuScreen.class);
	}

	@Test
	public void challengeShowsHintOnceCompletesWithStarsUnlocksAndSkips() {
		// 292 is the challenge mode, and (140, 703) is the level 1 button. The first challenge
		// opens paused under a hint and saves that it has been shown.
		GameScreen game = startGame(292, 140, 703);
		assertEquals(1, game.level);
		assertTrue(game.paused);
		assertTrue(AssetLoader.getChallengeHint());
		device.frames(40);
		device.tap(240, 162);
		assertFalse(game.paused);

		// Level 1 marks the gem 24 in row 10 of the fourth column: two 4s dropped onto it clear it.
		assertEquals(24, board(game)[10][3]);
		setField(game.gameBoard, "activeOne", new int[] { 4, 4, 6 });
		setField(game.gameBoard, "activeOnePos", new Vector2(4, 1));
		dropPiece(game);
		device.frames(70);
		// Ample time is left, so level 1 earns 3 stars and level 2 is unlocked.
		assertTrue(Shared.jewelryPop.isLevelCompleted());
		assertTrue(game.gameBoard.isGameOver());
		assertArrayEquals(new int[][] { { 1, 3 }, { 2, 4 } }, AssetLoader.getLevels());
		awaitWindows(game, 1);
		assertEquals(ButtonID.LEVEL_MENU, game.windows.get(0).getButtons().get(1).getButtonID());

		// In this window (351, 229) starts the next level. It starts unpaused because the hint is
		// not shown again, and its board starts with an empty top row and a filled bottom row.
		device.tap(351, 229);
		assertEquals(2, game.level);
		assertFalse(game.paused);
		assertEquals(0, board(game)[0][0]);
		assertTrue(board(game)[11][0] != 0);

		// Running out of time fails the level, and the last window offers SKIP as its fourth
		// button.
		setField(game.gameBoard, "gameTime", 0.5f);
		device.frames(40);
		assertFalse(Shared.jewelryPop.isLevelCompleted());
		awaitWindows(game, 2);
		assertEquals(ButtonID.SKIP, game.windows.get(game.windows.size() - 1).getButtons().get(3).getButtonID());
		// Skipping moves to level 3 and unlocks its row.
		device.tap(351, 229);
		assertEquals(3, game.level);
		assertEquals(3, AssetLoader.getLevels().length);

		device.tap(411, H - 56);
		device.frames(40);
		// Replaying from the pause window restarts the same level 3.
		device.tap(240, 300);
		assertEquals(3, game.level);
		assertEquals(1, game.windows.size());
	}
}
