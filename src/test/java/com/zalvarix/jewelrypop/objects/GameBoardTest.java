/*
 * Tests GameBoard's rules directly, not through the screens. Each test fills chosen cells of a
 * hand-made board, lands a three-gem column with land(), and reads the cells, score, level or
 * saved progress afterwards. On these boards 0 is empty, 99 a brick, and values from 21 to 49 are
 * marked gems, such as 25, which matches a plain 5. The @Before start loads the assets and
 * preferences the board uses.
 */
package com.zalvarix.jewelrypop.objects;

import com.zalvarix.jewelrypop.device.Device;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.screens.MainMenuScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules under the game: lines, the bonus gem, bombs, gravity, combos, levels, the end. */
@RunWith(RobolectricTestRunner.class)
public class GameBoardTest implements Constants {

	@Before
	public void startTheGame() {
		Device.start().until(MainMenuScreen.class);
	}

	/** An arcade board holding only the given cells, as {row, column, value}. */
	static GameBoard board(int[]... cells) {
		// The grid is 12 rows by 6 columns, with row 0 at the top.
		GameBoard board = new GameBoard(GameType.EASY, 0);
		for (int[] cell : cells)
			board.gameBoard[cell[0]][cell[1]] = cell[2];
		return board;
	}

	/** Lands the column {bottom, middle, top} in the 1-based column x, its bottom gem on the given row. */
	static void land(GameBoard board, int x, int row, int... column) {
		// activeOne holds {bottom, middle, top}. One update longer than the fall interval moves
		// the column down a row and lands it, which runs the match check.
		System.arraycopy(column, 0, board.activeOne, 0, 3);
		board.activeOnePos.set(x, row + 1);
		board.update(1.01f);
	}

	static int cleared(GameBoard board, int[]... cells) {
		int count = 0;
		for (int[] cell : cells)
			if (board.gameBoard[cell[0]][cell[1]] == 0)
				count++;
		return count;
	}

	@Test
	public void linesOfThreeClearInARowAColumnAndBothDiagonals() {
		// Each shape is three 5s. The extra 3s and 4s under the diagonal gems fill those cells
		// without forming a line themselves.
		int[][] row = { { 11, 0, 5 }, { 11, 1, 5 }, { 11, 2, 5 } };
		int[][] column = { { 11, 0, 5 }, { 10, 0, 5 }, { 9, 0, 5 } };
		int[][] falling = { { 11, 0, 5 }, { 10, 1, 5 }, { 9, 2, 5 }, { 11, 1, 3 }, { 11, 2, 4 }, { 10, 2, 3 } };
		int[][] rising = { { 11, 2, 5 }, { 10, 1, 5 }, { 9, 0, 5 }, { 11, 1, 3 }, { 11, 0, 4 }, { 10, 0, 3 } };
		for (int[][] line : new int[][][] { row, column, falling, rising }) {
			GameBoard board = board(line);
			// The column 3, 4, 3 lands in the last column, away from the cells, so it only
			// triggers the check.
			land(board, 6, 11, 3, 4, 3);
			assertEquals(3, cleared(board, line[0], line[1], line[2]));
			// 30 is 10 per cleared gem; the 5, 5, 6 row below matches nothing and scores 0.
			assertEquals(30, board.getScore());
		}
		GameBoard board = board(new int[] { 11, 0, 5 }, new int[] { 11, 1, 5 }, new int[] { 11, 2, 6 });
		land(board, 6, 11, 3, 4, 3);
		assertEquals(0, board.getScore());
	}

	@Test
	public void bonusGemMatchesAnyGemAndMarkedGemMatchesItsPlainTwinButBricksNever() {
		// The value 2 stands between two 5s in row 11 and two 7s in row 10 and completes both
		// lines, so all six cells clear.
		GameBoard board = board(new int[] { 11, 0, 5 }, new int[] { 11, 1, 2 }, new int[] { 11, 2, 5 },
				new int[] { 10, 0, 2 }, new int[] { 10, 1, 7 }, new int[] { 10, 2, 7 });
		land(board, 6, 11, 3, 4, 3);
		assertEquals(6, cleared(board, new int[] { 11, 0 }, new int[] { 11, 1 }, new int[] { 11, 2 },
				new int[] { 10, 0 }, new int[] { 10, 1 }, new int[] { 10, 2 }));

		board = board(new int[] { 11, 0, 25 }, new int[] { 11, 1, 5 }, new int[] { 11, 2, 5 });
		land(board, 6, 11, 3, 4, 3);
		assertEquals(3, cleared(board, new int[] { 11, 0 }, new int[] { 11, 1 }, new int[] { 11, 2 }));

		// 25, 6, 5 matches nothing, and a row of three bricks never scores.
		board = board(new int[] { 11, 0, 25 }, new int[] { 11, 1, 6 }, new int[] { 11, 2, 5 },
				new int[] { 10, 0, 99 }, new int[] { 10, 1, 99 }, new int[] { 10, 2, 99 });
		land(board, 6, 11, 3, 4, 3);
		assertEquals(0, board.getScore());
	}

	@Test
	public void bombBlastsItsPlainNeighboursButNotMarkedGemsOrBricks() {
		GameBoard board = board(new int[] { 11, 0, 25 }, new int[] { 11, 1, 3 }, new int[] { 11, 2, 99 }, new int[] { 11, 3, 5 },
				new int[] { 10, 0, 4 }, new int[] { 10, 2, 6 });
		// The 1 at the foot of the landed column sets off the blast. It clears itself, the gem
		// below it, the gems on both sides and the column's middle gem above it. The marked 25,
		// the brick and the 5 two columns away all stay.
		land(board, 2, 10, 1, 3, 4);
		assertEquals(5, cleared(board, new int[] { 10, 1 }, new int[] { 11, 1 }, new int[] { 10, 0 }, new int[] { 10, 2 }, new int[] { 9, 1 }));
		assertEquals(25, board.gameBoard[11][0]);
		assertEquals(99, board.gameBoard[11][2]);
		assertEquals(5, board.gameBoard[11][3]);
		assertEquals(4, board.gameBoard[8][1]);

		// The column's top 4 was not hit, so on the next update it falls to the bottom row.
		board.update(1.01f);
		assertEquals(4, board.gameBoard[11][1]);
	}

	@Test
	public void gemsFallAfterAClearAndCascadesPayARisingCombo() {
		GameBoard board = board(new int[] { 11, 0, 3 }, new int[] { 11, 1, 4 }, new int[] { 11, 2, 6 },
				new int[] { 10, 0, 5 }, new int[] { 10, 1, 5 });
		// The landed 5 completes row 10 for 30 points; the 6s above it are not moved on the
		// landing update.
		land(board, 3, 10, 5, 6, 6);
		assertEquals(30, board.getScore());
		assertEquals(0, board.gameBoard[10][2]);
		assertEquals(6, board.gameBoard[9][2]);

		// On the next update the two 6s fall onto the 6 in row 11 and clear as a column, a cascade
		// paid at multiplier 2: 3 gems × 10 × 2 = 60.
		board.update(1.01f);
		assertEquals(2, board.scoreMultiplier);
		assertEquals(30 + 3 * 10 * 2, board.getScore());
		assertEquals(3, cleared(board, new int[] { 11, 2 }, new int[] { 10, 2 }, new int[] { 9, 2 }));

		// A step without a clear puts the multiplier back to 1.
		board.update(1.01f);
		assertEquals(1, board.scoreMultiplier);
		assertEquals(3, board.gameBoard[11][0]);
	}

	@Test
	public void levelAndFallSpeedRiseOneStepPerFrameEvery250Points() {
		GameBoard board = board();
		// 249 is one short of 250, so the level stays 0.
		board.score = 249;
		board.update(0.01f);
		assertEquals("0", board.getLevelString());
		// 600 points is level 2 (600 / 250, rounded down). The level climbs one per update, so the
		// third update changes nothing and the limit is the one reached after two raises.
		board.score = 600;
		board.update(0.01f);
		board.update(0.01f);
		board.update(0.01f);
		assertEquals("2", board.getLevelString());
		assertEquals(0.98f, board.updateActiveOneLimit, 0.0001f);
		// With the limit set to 0.5, the raise to level 3 leaves it at 0.5.
		board.updateActiveOneLimit = 0.5f;
		board.score = 750;
		board.update(0.01f);
		assertEquals("3", board.getLevelString());
		assertEquals(0.5f, board.updateActiveOneLimit, 0);
	}

	/**
	 * Alternating 3 and 4 fills all 12 rows without a vertical line of three.
	 */
	static void fillColumn(GameBoard board, int column) {
		for (int row = 0; row < 12; row++)
			board.gameBoard[row][column] = 3 + row % 2;
	}

	@Test
	public void aColumnStuckAboveTheBoardEndsTheGameOnlyInTheSpawnColumn() {
		GameBoard board = board();
		fillColumn(board, 0);
		// The column lands with its bottom above the board. In column 1 the game goes on; in
		// column 3, where new columns appear, it ends.
		land(board, 1, -1, 5, 6, 7);
		assertFalse(board.isGameOver());

		fillColumn(board, 2);
		land(board, 3, -1, 5, 6, 7);
		assertTrue(board.isGameOver());
		// 24 is the two full columns of 12 gems.
		assertEquals(24, board.getGameOverGemsSize());
	}

	@Test
	public void theBestScoreIsKeptPerMode() {
		// Two EASY games end with 120 and then 80; only the higher one is kept, and each mode has
		// its own best.
		int[] scores = { 120, 80 };
		for (int score : scores) {
			GameBoard board = board();
			board.score = score;
			fillColumn(board, 2);
			land(board, 3, -1, 5, 6, 7);
		}
		GameBoard medium = new GameBoard(GameType.MEDIUM, 0);
		medium.score = 70;
		fillColumn(medium, 2);
		land(medium, 3, -1, 5, 6, 7);

		assertEquals(120, AssetLoader.getScore(GameType.EASY));
		assertEquals(70, AssetLoader.getScore(GameType.MEDIUM));
		assertEquals(0, AssetLoader.getScore(GameType.HARD));
	}

	/** Plays a challenge level whose only marked gem is cleared, with the given seconds left. */
	static void completeLevel(int level, float secondsLeft) {
		// The level's own cells are replaced by a 12×6 grid whose only marked gem, the 25, sits
		// with two 5s that the landed column's check clears.
		GameBoard board = new GameBoard(GameType.CHALLENGE, level);
		board.gameBoard = new int[12][6];
		board.gameBoard[11][0] = 25;
		board.gameBoard[11][1] = 5;
		board.gameBoard[11][2] = 5;
		// The extra 2.1 s cover the two 1.01 s updates, so about secondsLeft remain when the level
		// is rated. The second update is the one that ends the game.
		board.gameTime = secondsLeft + 2.1f;
		land(board, 6, 11, 3, 4, 3);
		board.update(1.01f);
		assertTrue(board.isGameOver());
	}

	@Test
	public void everyChallengeLevelOpensWithMarkedGemsAndPlays() {
		// Every level must open with at least one marked gem, and after one update its first
		// column must have entered at row 1, so no level is blocked from the start.
		for (int level = 1; level <= maxLevels; level++) {
			GameBoard board = new GameBoard(GameType.CHALLENGE, level);
			int marked = 0;
			for (int[] row : board.gameBoard)
				for (int cell : row)
					if (cell > 20 && cell < 50)
						marked++;
			assertTrue("level " + level, marked > 0);
			board.update(1.01f);
			assertEquals("level " + level, 1, board.activeOnePos.y, 0);
		}
	}

	@Test
	public void completedChallengeKeepsTheBestStarsAndUnlocksOnlyFromTheLastLevel() {
		// The time left sets the stars: 150 s gives 3, 100 s gives 2, 60 s gives 1 and 30 s gives
		// 0. Replaying with 70 s does not lower level 1's 3.
		completeLevel(1, 150);
		assertArrayEquals(new int[][] { { 1, 3 }, { 2, 4 } }, AssetLoader.getLevels());
		completeLevel(1, 70);
		assertArrayEquals(new int[][] { { 1, 3 }, { 2, 4 } }, AssetLoader.getLevels());
		// Completing level 2 while it is the last row adds level 3 with 4 stars.
		completeLevel(2, 30);
		assertArrayEquals(new int[][] { { 1, 3 }, { 2, 0 }, { 3, 4 } }, AssetLoader.getLevels());
		completeLevel(2, 100);
		assertEquals(2, AssetLoader.getLevels()[1][1]);

		// setNewLevel jumps the count to 90, so rows 3 to 89 read 4. Completing level 90 adds no
		// 91st row.
		AssetLoader.setNewLevel(90, 4);
		completeLevel(90, 60);
		assertEquals(90, AssetLoader.getLevels().length);
		assertEquals(1, AssetLoader.getLevels()[89][1]);
	}
}
