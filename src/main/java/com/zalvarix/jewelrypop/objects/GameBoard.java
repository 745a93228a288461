/*
 * Runs one round of a falling-column gem game. A three-gem piece drops down a grid of cell codes
 * and lands there. Bombs and three-in-a-line matches then clear cells, the rest fall, and new
 * matches chain into combos. The caller calls update each frame, draw to render, and moveActiveOne
 * and rotateActiveOne for input. update switches on the flags itemsWereRemoved and
 * itemsWereBoomed: either it steps the piece on a timer, or it waits out a removal and then
 * collapses and rescans the board. Game over freezes play, turns the board into exit animations
 * and saves the score.
 */
package com.zalvarix.jewelrypop.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Helper;
import com.zalvarix.jewelrypop.helpers.Levels;
import com.zalvarix.jewelrypop.helpers.ParticleEffect;
import com.zalvarix.jewelrypop.helpers.Shared;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Cell codes: 0 is empty and 1 explodes in collectItemsToBoom. Values below 20 are loose gems of
 * that type, 21 to 49 are fixed gems whose type is the value minus 20, and 50 or more are skipped
 * by matching. Row 0 is the top of the board.
 */
public class GameBoard implements Constants {

	/**
	 * Seconds gathered since the piece last stepped down, compared against updateActiveOneLimit.
	 */
	float updateActiveOne;
	
	GameType gameType;
	int gameLevel;
	Random randomGenerator;
	/**
	 * Indexed [row][column]; row 0 is drawn highest on screen.
	 */
	int[][] gameBoard;
	int[]	nextOne;
	/**
	 * Index 0 is the bottom gem: on landing activeOne[i] goes to row activeOnePos.y - 1 - i.
	 */
	int[]	activeOne;
	int score;
	/**
	 * Starts at 1, rises by one for each cascade step that clears gems, and returns to 1 when a
	 * rescan finds nothing.
	 */
	int scoreMultiplier;
	int level;
	int nextSpeedUpScore;
	float itemsWereRemovedTime;
	boolean timeTrialGame;
	boolean challengeGame;
	boolean gameOver;
	/**
	 * While true, update stops moving the piece and instead waits itemsWereRemovedTimeLimit
	 * seconds before collapsing the board.
	 */
	boolean itemsWereRemoved;
	boolean itemsWereBoomed;
			
	/**
	 * x is the 1-based column (array index x - 1). y is how many of the piece's rows have entered
	 * the board; 0 means it is fully above, so nothing of it is drawn and input is ignored.
	 */
	Vector2 activeOnePos;
	/**
	 * Matched cells as (row, column) in the vector's x and y, the reverse of activeOnePos.
	 */
	List<Vector2> itemsToRemove;
	List<Vector2> itemsToBoom;
	List<BoomGem> boomGems;
	List<RemoveGem> removeGems;
	List<ScoreText> scoreTexts;
	List<GameOverGem> gameOverGems;
	List<FloatingText> floatingTexts;
		
	/**
	 * generateNextOne draws types from 1 to this value and from 2 to it, so it must be at least 2.
	 */
	int		maxGemType;	
	float 	updateActiveOneLimit;
	float	totalTime;
	float 	gameTime;
	
	int[][] levels;
		
	/**
	 * The switch picks gem variety and drop interval per mode, and only the timed modes and
	 * CHALLENGE set a clock. generateNextOne runs before resetActiveOne, so the first active piece
	 * is copied from a real preview and a fresh preview replaces it.
	 */
	public GameBoard(GameType gameType, int gameLevel)
	{
		this.gameType = gameType;
		this.gameLevel = gameLevel;
		 
		randomGenerator = new Random();
		
		gameBoard = new int[boardSizeY][boardSizeX];
		nextOne = new int[3];
		activeOne = new int[3];
		
		score = 0;
		scoreMultiplier = 1;
		level = 0;
		nextSpeedUpScore = speedUpNumber;
		itemsWereRemovedTime = 0;
		timeTrialGame = false;
		challengeGame = false;
		
		switch (gameType) {
		case EASY:
			maxGemType = maxGemTypeEasy;
			updateActiveOneLimit = 1f;
			break;
		case MEDIUM:
			maxGemType = maxGemTypeMedium;
			updateActiveOneLimit = 0.85f;
			break;
		case HARD:
			maxGemType = maxGemTypeHard;
			updateActiveOneLimit = 0.7f;
			break;
		case MIN_1:
			maxGemType = maxGemTypeEasy;
			totalTime = 60;
			gameTime = totalTime;
			updateActiveOneLimit = 1f;
			timeTrialGame = true;
			break;
		case MIN_3:
			maxGemType = maxGemTypeEasy;
			totalTime = 180;
			gameTime = totalTime;
			updateActiveOneLimit = 1f;
			timeTrialGame = true;
			break;
		case MIN_5:
			maxGemType = maxGemTypeEasy;
			totalTime = 300;
			gameTime = totalTime;
			updateActiveOneLimit = 1f;
			timeTrialGame = true;
			break;
		case MIN_10:
			maxGemType = maxGemTypeEasy;
			totalTime = 600;
			gameTime = totalTime;
			updateActiveOneLimit = 1f;
			timeTrialGame = true;
			break;
		case CHALLENGE:
			// Copies the level layout into the board from row 0 and column 0. maxGemType is raised
			// to the highest type present, decoding fixed gems by subtracting 20, while codes of
			// 50 or more count as type 0. Example: a cell of 26 is a fixed gem of type 6, so
			// maxGemType becomes at least 6.
			int[][] levelBoard = new Levels().getLevel(gameLevel);
			maxGemType = maxGemTypeEasy;
			for (int i = 0; i < levelBoard.length; i++) {
				for (int j = 0; j < levelBoard[i].length; j++) {
					gameBoard[i][j] = levelBoard[i][j];
					int gemType = 0;
					if(gameBoard[i][j] < 20)
						gemType = gameBoard[i][j];
					else if(gameBoard[i][j] < 50)
						gemType = gameBoard[i][j] - 20;
					
					if(maxGemType < gemType)
						maxGemType = gemType;
				}
			}
			
			levels = AssetLoader.getLevels();
			updateActiveOneLimit = 1f;
			challengeGame = true;
			totalTime = 180;
			gameTime = totalTime;
			timeTrialGame = true;
			// Set true again only by updateGamePanel when the last fixed gem is gone, so gameOver
			// can tell a win from a loss.
			Shared.jewelryPop.setLevelCompleted(false);
			break;
		default:
			break;
		}
		
		gameOver = false;
		itemsWereRemoved = false;
		itemsWereBoomed = false;
		
		activeOnePos = new Vector2();
		itemsToRemove = new ArrayList<Vector2>();
		itemsToBoom = new ArrayList<Vector2>();
		boomGems = new ArrayList<BoomGem>();
		removeGems = new ArrayList<RemoveGem>();
		scoreTexts = new ArrayList<ScoreText>();
		gameOverGems = new ArrayList<GameOverGem>();
		floatingTexts = new ArrayList<FloatingText>();
		
		Shared.jewelryPop.setGameTime(0);
			
		generateNextOne();
		resetActiveOne();
				
	}
	
	/**
	 * Board cells and the falling piece are hidden after game over, leaving the preview, the
	 * effect lists and the game-over gems. Screen y is flipped: board row r has its lower edge at
	 * gameHeight - gemStartY - (r + 1) * gemSize.
	 */
	public void draw(SpriteBatch batcher)
	{
		if (!gameOver) {

			for (int x = 0; x < boardSizeX; x++) {

				for (int y = 0; y < boardSizeY; y++) {
					if (gameBoard[y][x] != 0) {
						batcher.draw(Helper.getGemTexture(gameBoard[y][x]),
								x * gemSize + gemStartX,
								Shared.jewelryPop.getGameHeight()
										- gemStartY - (y + 1)
										* gemSize,
								gemSize, gemSize);

						// Fixed gems get an overlay drawn on top of their base texture.
						if(gameBoard[y][x] > 20 && gameBoard[y][x] < 50)
						{
							batcher.draw(
									AssetLoader.gemFixed,
									x * gemSize
											+ gemStartX,
									Shared.jewelryPop.getGameHeight()
											- gemStartY
											- (y + 1) * gemSize,
									gemSize, gemSize);
						}
					}
				}
			}
		
			// Draws only gems whose row activeOnePos.y - 1 - y is on the board. With
			// activeOnePos.y = 1 only the bottom gem activeOne[0] shows.
			for (int y = 0; y < 3; y++) {
				if(activeOnePos.y > y)
					batcher.draw(Helper.getGemTexture(activeOne[y]), (activeOnePos.x - 1)
						* gemSize + gemStartX,
						Shared.jewelryPop.getGameHeight() - gemStartY
								- (activeOnePos.y - y) * gemSize,
						gemSize, gemSize);
			}
						
		}

		// The preview stacks nextOne[2] highest and nextOne[0] lowest, the same order the piece
		// falls in.
		batcher.draw(
				Helper.getGemTexture(nextOne[2]),
				Shared.jewelryPop.getGameWidth() - nextOneGemStartX
						- gemSize,
				Shared.jewelryPop.getGameHeight() - nextOneGemStartY
						- gemSize, gemSize,
				gemSize);
		batcher.draw(
				Helper.getGemTexture(nextOne[1]),
				Shared.jewelryPop.getGameWidth() - nextOneGemStartX
						- gemSize,
				Shared.jewelryPop.getGameHeight() - nextOneGemStartY
						- 104f, gemSize,
				gemSize);
		batcher.draw(
				Helper.getGemTexture(nextOne[0]),
				Shared.jewelryPop.getGameWidth() - nextOneGemStartX
						- gemSize,
				Shared.jewelryPop.getGameHeight() - nextOneGemStartY
						- 156f, gemSize,
				gemSize);
				
		for (BoomGem boomGem : boomGems) {
			boomGem.draw(batcher);
		}
		
		for (RemoveGem removeGem : removeGems) {
			removeGem.draw(batcher);
		}
		
		for (ScoreText scoreText : scoreTexts) {
			scoreText.draw(batcher);
		}
		
		for (GameOverGem gameOverGem : gameOverGems) {
			gameOverGem.draw(batcher);
		}
		
		for (FloatingText floatingText : floatingTexts) {
			floatingText.draw(batcher);
		}
	}
	
	/**
	 * Each frame ages and prunes the effect lists, then runs either the cascade delay or the
	 * gravity step, and finally checks the speed-up threshold. The landing code can set
	 * itemsWereRemoved, which makes the following frames wait on the cascade instead of moving the
	 * piece.
	 */
	public void update(float delta)
	{
		Iterator<BoomGem> boomGemIterator = boomGems.iterator();
		while (boomGemIterator.hasNext()) {
			BoomGem boomGem = boomGemIterator.next();
			boomGem.update();			
			if (!boomGem.isVisible()) {
				boomGemIterator.remove();
			}
		}
		
		Iterator<RemoveGem> removeGemIterator = removeGems.iterator();
		while (removeGemIterator.hasNext()) {
			RemoveGem removeGem = removeGemIterator.next();
			removeGem.update(delta);			
			if (!removeGem.isVisible()) {
				removeGemIterator.remove();
			}
		}
		
		Iterator<ScoreText> scoreTextIterator = scoreTexts.iterator();
		while (scoreTextIterator.hasNext()) {
			ScoreText scoreText = scoreTextIterator.next();
			scoreText.update(delta);			
			if (!scoreText.isVisible()) {
				scoreTextIterator.remove();
			}
		}
		
		Iterator<FloatingText> floatingTextIterator = floatingTexts.iterator();
		while (floatingTextIterator.hasNext()) {
			FloatingText floatingText = floatingTextIterator.next();
			floatingText.update(delta);			
			if (!floatingText.isVisible()) {
				floatingTextIterator.remove();
			}
		}
		
		// After game over only the game-over gems keep animating; getGameOverGemsSize reports how
		// many are left.
		if(gameOver)
		{
			Iterator<GameOverGem> gameOverGemIterator = gameOverGems.iterator();
			while (gameOverGemIterator.hasNext()) {
				GameOverGem gameOverGem = gameOverGemIterator.next();
				gameOverGem.update(delta);			
				if (!gameOverGem.isVisible()) {
					gameOverGemIterator.remove();
				}
			}
			
			return;
		}
		
		if(timeTrialGame)
		{
			gameTime -= delta;
			// The round ends once less than a tenth of a second remains, not at exactly zero.
			if (gameTime < 0.1f) 
			{
				gameOver();
				return;
			}
		}
		
		if(itemsWereRemoved)
		{
			itemsWereRemovedTime += delta;
			if(itemsWereRemovedTime > itemsWereRemovedTimeLimit)
			{
				// Blasts never fill itemsToRemove, so the list is left untouched after one;
				// otherwise it is emptied before the collapse. The rescan passes true, so any new
				// match counts as a combo.
				if(itemsWereBoomed)
					itemsWereBoomed = false;
				else
					itemsToRemove.clear();
								
				itemsWereRemovedTime = 0;
				itemsWereRemoved = false;
				
				updateGamePanel();
				collectItemsToRemove(true);
				// A cascade step that finds nothing ends the combo chain.
				if(itemsToRemove.isEmpty())
					scoreMultiplier = 1;
			}
		}
		else
		{
			// Gravity step: every updateActiveOneLimit seconds the piece drops one row if the cell
			// under its bottom gem is free.
			updateActiveOne += delta;
			
			if (updateActiveOne > updateActiveOneLimit) 
			{

				updateActiveOne = 0;

				if (activeOnePos.y < boardSizeY && gameBoard[(int) activeOnePos.y][(int) activeOnePos.x - 1] == 0)
					activeOnePos.y++;
				
				// Landing is tested right after the step, so a piece lands on the same tick it
				// reaches its last free row. Example: at activeOnePos.y = boardSizeY - 1 with the
				// bottom row free, y becomes boardSizeY and the piece fills the last three rows.
				if (addNextOneToBoard()) {
					for (int i = 0; i < 3; i++) 
					{

						// A gem whose row would be negative is not written. The match checks run
						// first, so a clearing can still save the round.
						if (activeOnePos.y - 1 - i >= 0)				
							gameBoard[(int)activeOnePos.y - 1 - i][(int)activeOnePos.x - 1] = activeOne[i];	
												
						else 
						{
							collectItemsToBoom();
							// Matches are checked only when no blast happened; otherwise they wait
							// for the rescan after the delay.
							if(!itemsWereBoomed)
								collectItemsToRemove(false);
							
							// A piece sticking out above the board ends the game once, only in the spawn column
							// 3, and only if the checks above removed nothing.
							if(!itemsWereRemoved) 
							{
								if(activeOnePos.x == 3 && !gameOver)
								{
									gameOver();
									
								}
							}
						}
					}
					
					if(!gameOver)
					{
						resetActiveOne();
						
						collectItemsToBoom();
						if(!itemsWereBoomed)
							collectItemsToRemove(false);
						// Priming the timer to the limit makes the new piece take its first step
						// on the next frame, unless a match or blast has started a cascade.
						updateActiveOne = updateActiveOneLimit;
					}
				}		
				
			}
		}
		
		// Only one threshold is passed per frame. The interval stops shrinking once it is at or
		// below gameSpeedLimit.
		if(score >= nextSpeedUpScore)
		{
			nextSpeedUpScore += speedUpNumber;
			if(updateActiveOneLimit > gameSpeedLimit)
				updateActiveOneLimit -= gameSpeedIncrease;
			
			levelUp();
		}
	}
	
	/**
	 * Applies one input: left wins over right, and right over down. Each move checks only the cell
	 * beside or below the bottom gem, in row activeOnePos.y - 1. y = 0 is rejected because that
	 * row would be -1. A soft drop of one row adds one point.
	 */
	public void moveActiveOne(boolean left, boolean right, boolean down)
	{
		if(activeOnePos.y == 0 || gameOver)
			return;
		
		if(left)
		{
			if(activeOnePos.x > 1)
			{
				if(gameBoard[(int)activeOnePos.y - 1][(int)activeOnePos .x - 2] == 0)
					activeOnePos.x--;
			}
		}else if(right)
		{
			// x is 1-based, so x < boardSizeX leaves room for array index x, the column to the
			// right.
			if(activeOnePos.x < boardSizeX)
			{
				if(gameBoard[(int)activeOnePos.y - 1][(int)activeOnePos.x] == 0)
					activeOnePos.x++;
			}
		}else if(down)
		{
			if(activeOnePos.y < boardSizeY)
			{
				if(gameBoard[(int)activeOnePos.y][(int)activeOnePos.x - 1] == 0)
				{
					activeOnePos.y++;
					score ++;
				}
			}
		}
			
	}
	
	/**
	 * Cycles the gems upward: [A, B, C] becomes [B, C, A], so the bottom gem moves to the top. The
	 * column does not change, so the board is not checked.
	 */
	public void rotateActiveOne()
	{
		int temp = activeOne[0];
		activeOne[0] = activeOne[1];
		activeOne[1] = activeOne[2];
		activeOne[2] = temp;
	}
	
	public String getScoreString()
	{
		return Integer.toString(score);
	}
	
	public int getScore()
	{
		return score;
	}
	
	public String getLevelString()
	{
		return Integer.toString(level);
	}
	
	public boolean isTimeTrialGame()
	{
		return timeTrialGame;
	}
	
	public float getGameTime()
	{
		return gameTime;
	}
	
	public float getTotalTime()
	{
		return totalTime;
	}
	
	public boolean isGameOver()
	{
		return gameOver;
	}
	
	public int getGameOverGemsSize()
	{
		return gameOverGems.size();
	}
	
	public boolean isChallengeGame()
	{
		return challengeGame;
	}
	
	/**
	 * Called from update when a score threshold is passed. It adds a banner in the current
	 * language and plays a sound.
	 */
	private void levelUp()
	{
		level++;
		
		switch (Shared.jewelryPop.getLanguage()) {
		case HU:
			floatingTexts.add(new FloatingText("SZINTLÉPÉS!", new Vector2(-50,
					Shared.jewelryPop.getGameHeight() - 100)));
			break;
		default:
			floatingTexts.add(new FloatingText("LEVEL UP!", new Vector2(-50,
					Shared.jewelryPop.getGameHeight() - 100)));
			break;
		}
			
		
		Shared.jewelryPop.getAudio().playSound(soundID.LEVEL_UP);
	}
	
	/**
	 * Stops the music and picks the win sound only for a completed challenge. Each occupied cell
	 * becomes a game-over gem at its screen spot, with a third argument that grows for higher
	 * rows: 1.1 for the bottom row up to 1 + boardSizeY * 0.1 for row 0.
	 */
	private void gameOver()
	{
		gameOver = true;
		Shared.jewelryPop.getAudio().stopMusic(musicID.GAME);
		
		if(challengeGame && Shared.jewelryPop.isLevelCompleted())
		{
			Shared.jewelryPop.getAudio().playSound(soundID.GAME_WIN);
		}else
			Shared.jewelryPop.getAudio().playSound(soundID.GAME_LOSE);
			
		
		for (int x = 0; x < boardSizeX; x++) {

			for (int y = 0; y < boardSizeY; y++) {
				if (gameBoard[y][x] != 0) {
					gameOverGems.add(new GameOverGem(gameBoard[y][x],
							new Vector2(x * gemSize
									+ gemStartX, Shared.jewelryPop
									.getGameHeight()
									- gemStartY
									- (y + 1)
									* gemSize), 1 + (boardSizeY - y)*0.1f));						
				}
			}
		}
		
		// The best score is stored per mode and replaced only when beaten.
		if(score > AssetLoader.getScore(gameType))
			AssetLoader.setScore(gameType, score);
		
		// Each non-challenge mode submits to its own leaderboard number, 1 to 7; CHALLENGE falls
		// to default and submits nothing.
		switch (gameType) {
		case EASY:
			Shared.jewelryPop.getActionResolver().submitScoreGPGS(1, score);
			break;
		case MEDIUM:
			Shared.jewelryPop.getActionResolver().submitScoreGPGS(2, score);
			break;
		case HARD:
			Shared.jewelryPop.getActionResolver().submitScoreGPGS(3, score);
			break;
		case MIN_1:
			Shared.jewelryPop.getActionResolver().submitScoreGPGS(4, score);
			break;
		case MIN_3:
			Shared.jewelryPop.getActionResolver().submitScoreGPGS(5, score);
			break;
		case MIN_5:
			Shared.jewelryPop.getActionResolver().submitScoreGPGS(6, score);
			break;
		case MIN_10:
			Shared.jewelryPop.getActionResolver().submitScoreGPGS(7, score);
			break;
		default:
			break;
		}
	}
		
	/**
	 * Turns the preview into the active piece at column 3, fully above the board, then rolls a new
	 * preview.
	 */
	private void resetActiveOne()
	{
		activeOnePos.x = 3;
		activeOnePos.y = 0;
		activeOne[0] = nextOne[0];
		activeOne[1] = nextOne[1];
		activeOne[2] = nextOne[2];
		
		generateNextOne();
	}
	
	/**
	 * Only tests and never writes. It returns true when the piece can fall no further: it has
	 * passed the last row, or the cell under its bottom gem is taken.
	 */
	private boolean addNextOneToBoard()
	{
		if(activeOnePos.y >= boardSizeY || gameBoard[(int)activeOnePos.y][(int)activeOnePos.x - 1] != 0)
			return true;
			
		return false;
	}
	
	/**
	 * Each gem is drawn from 1 to maxGemType. A bonus gem or a bomb is rerolled once, which lowers
	 * their odds but can still produce them.
	 */
	private void generateNextOne()
	{
		nextOne[0] = randomGenerator.nextInt(maxGemType) + 1;
		nextOne[1] = randomGenerator.nextInt(maxGemType) + 1;
		nextOne[2] = randomGenerator.nextInt(maxGemType) + 1;
		
		if(nextOne[0] == bonusGemID)
			nextOne[0] = randomGenerator.nextInt(maxGemType) + 1;
		if(nextOne[1] == bonusGemID)
			nextOne[1] = randomGenerator.nextInt(maxGemType) + 1;
		if(nextOne[2] == bonusGemID)
			nextOne[2] = randomGenerator.nextInt(maxGemType) + 1;
		
		if(nextOne[0] == 1)
			nextOne[0] = randomGenerator.nextInt(maxGemType) + 1;
		if(nextOne[1] == 1)
			nextOne[1] = randomGenerator.nextInt(maxGemType) + 1;
		if(nextOne[2] == 1)
			nextOne[2] = randomGenerator.nextInt(maxGemType) + 1;
		
		// This last pass leaves at most one bomb, because in any pair of bombs one is replaced
		// with a type from 2 to maxGemType. Example: [1, 1, 1] becomes [k, 1, 1], then [k, m, 1].
		if(nextOne[0] == 1 && nextOne[1] == 1)
			nextOne[0] = randomGenerator.nextInt(maxGemType - 1 ) + 2;
		if(nextOne[0] == 1 && nextOne[2] == 1)
			nextOne[2] = randomGenerator.nextInt(maxGemType - 1 ) + 2;
		if(nextOne[1] == 1 && nextOne[2] == 1)
			nextOne[1] = randomGenerator.nextInt(maxGemType - 1 ) + 2;
	}
			
	/**
	 * Looks for three in a line centred on each cell: vertical, horizontal or either diagonal.
	 * Each trio is appended to itemsToRemove without duplicates, then those cells are cleared and
	 * scored. The list is not emptied here; update does that between cascade steps.
	 */
	private void collectItemsToRemove(boolean checkCombo)
	{
		// Works on a decoded copy in which fixed gems count as their base type. They match like
		// loose gems but are still cleared from the real board.
		int[][] tempBoard = new int[boardSizeY][boardSizeX];
		for (int i = 0; i < gameBoard.length; i++) {
			for (int j = 0; j < gameBoard[i].length; j++) {
				tempBoard[i][j] = gameBoard[i][j] < 20? gameBoard[i][j] : (gameBoard[i][j] < 50? gameBoard[i][j] - 20 : gameBoard[i][j]);
			}
		}
		
		for (int x = 0; x < boardSizeX; x++) {
			for (int y = 0; y < boardSizeY; y++) {
				// The y and x guards below keep the centre off the edges, treating row 11 and
				// column 5 as the last ones.
				if (tempBoard[y][x] != 0 && tempBoard[y][x] < 50) {
					
					// ARANYBOMBA BEJELENESE ESETÉN
					if (tempBoard[y][x] == bonusGemID) 
					{				
						// AZONOS SZINŰ SZOMSZÉDOK ÚGY KÖZÉ SZORITVA HOGY 1 OSZLOP SZEN VANNAK, ALATTAK ÉS FELETTÜK
						if(y > 0 && y < 11)
						{
							// A bonus centre matches when its two outer neighbours are the same
							// gem, or when one is another bonus gem and the other is any gem below
							// 50.
							if((tempBoard[y - 1][x] == tempBoard[y + 1][x] && tempBoard[y - 1][x] != 0 && tempBoard[y - 1][x] < 50)
									|| (tempBoard[y - 1][x] == bonusGemID && tempBoard[y + 1][x] != 0 && tempBoard[y + 1][x] < 50)
									|| (tempBoard[y - 1][x] != 0 && tempBoard[y - 1][x] < 50 && tempBoard[y + 1][x] == bonusGemID)
									)
							{
								Vector2 itemToRemove;
								// Vector2 equality compares both components, which the contains
								// checks rely on to skip duplicates.
								itemToRemove = new Vector2(y, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
								
								itemToRemove = new Vector2(y - 1, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
																
								itemToRemove = new Vector2(y + 1, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
							}
						}	
						
						// AZONOS SZINŰ SZOMSZÉDOK ÚGY KÖZÉ SZORITVA HOGY 1 SOR SZEN VANNAK, BALRA ÉS JOBBRA TŐLE
						if(x > 0 && x < 5)
						{
							if((tempBoard[y][x - 1] == tempBoard[y][x + 1] && tempBoard[y][x - 1] != 0 && tempBoard[y][x - 1] < 50)
									|| (tempBoard[y][x - 1] == bonusGemID && tempBoard[y][x + 1] != 0 && tempBoard[y][x + 1] < 50)
									|| (tempBoard[y][x - 1] != 0 && tempBoard[y][x - 1] < 50 && tempBoard[y][x + 1] == bonusGemID)
									)
							{
								Vector2 itemToRemove;
								itemToRemove = new Vector2(y, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
								
								itemToRemove = new Vector2(y, x - 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
																
								itemToRemove = new Vector2(y, x + 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
							}
						}
						
						
						if(y > 0 && y < 11 && x > 0 && x < 5)
						{
							// ELSO ÁTLÓS
							if((tempBoard[y - 1][x - 1] == tempBoard[y + 1][x + 1] && tempBoard[y - 1][x - 1] != 0 && tempBoard[y - 1][x - 1] < 50)
								|| (tempBoard[y - 1][x - 1] == bonusGemID && tempBoard[y + 1][x + 1] != 0 && tempBoard[y + 1][x + 1] < 50)
								|| (tempBoard[y - 1][x - 1] != 0 && tempBoard[y - 1][x - 1] < 50 && tempBoard[y + 1][x + 1] == bonusGemID)
								)
							{
								Vector2 itemToRemove;
								itemToRemove = new Vector2(y, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
								
								itemToRemove = new Vector2(y - 1, x - 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
																
								itemToRemove = new Vector2(y + 1, x + 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
							}
							
							// MASODIK ÁTLÓS
							if((tempBoard[y - 1][x + 1] == tempBoard[y + 1][x - 1] && tempBoard[y - 1][x + 1] != 0 && tempBoard[y - 1][x + 1] < 50)
									|| (tempBoard[y - 1][x + 1] == bonusGemID && tempBoard[y + 1][x - 1] != 0 && tempBoard[y + 1][x - 1] < 50)
									|| (tempBoard[y - 1][x + 1] != 0 && tempBoard[y - 1][x + 1] < 50 && tempBoard[y + 1][x - 1] == bonusGemID)
									)
							{
								Vector2 itemToRemove;
								itemToRemove = new Vector2(y, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
								
								itemToRemove = new Vector2(y - 1, x + 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
																
								itemToRemove = new Vector2(y + 1, x - 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
							}
							
						}
					}else
					{
						// AZONOS SZINŰ SZOMSZÉDOK ÚGY KÖZÉ SZORITVA HOGY 1 OSZLOP SZEN VANNAK, ALATTAK ÉS FELETTÜK
						if(y > 0 && y < 11)
						{
							// A normal centre matches when each neighbour is its own type or a
							// bonus gem. Empty centres were skipped above, so empty cells never
							// match each other.
							if ((tempBoard[y][x] == tempBoard[y - 1][x] || tempBoard[y - 1][x] == bonusGemID) 
									&& (tempBoard[y][x] == tempBoard[y + 1][x] || tempBoard[y + 1][x] == bonusGemID)) 
							{
								Vector2 itemToRemove;
								itemToRemove = new Vector2(y, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
								
								itemToRemove = new Vector2(y - 1, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
																
								itemToRemove = new Vector2(y + 1, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
								
							}
						}	
						
						// AZONOS SZINŰ SZOMSZÉDOK ÚGY KÖZÉ SZORITVA HOGY 1 SOR SZEN VANNAK, BALRA ÉS JOBBRA TŐLE
						if(x > 0 && x < 5)
						{
							if((tempBoard[y][x] == tempBoard[y][x - 1] || tempBoard[y][x - 1] == bonusGemID)
									&& (tempBoard[y][x] == tempBoard[y][x + 1] || tempBoard[y][x + 1] == bonusGemID)) 
							{
								Vector2 itemToRemove;
								itemToRemove = new Vector2(y, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
								
								itemToRemove = new Vector2(y, x - 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
																
								itemToRemove = new Vector2(y, x + 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
								
							}
						}		
						
						if(y > 0 && y < 11 && x > 0 && x < 5)
						{
							// ELSO ÁTLÓS
							if((tempBoard[y][x] == tempBoard[y - 1][x - 1] || tempBoard[y - 1][x - 1] == bonusGemID)
									&& (tempBoard[y][x] == tempBoard[y + 1][x + 1] || tempBoard[y + 1][x + 1] == bonusGemID)) 
							{
								Vector2 itemToRemove;
								itemToRemove = new Vector2(y, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
								
								itemToRemove = new Vector2(y - 1, x - 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
																
								itemToRemove = new Vector2(y + 1, x + 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
							}
							
							// MASODIK ÁTLÓS
							if((tempBoard[y][x] == tempBoard[y - 1][x + 1] || tempBoard[y - 1][x + 1] == bonusGemID) 
								&& (tempBoard[y][x] == tempBoard[y + 1][x - 1] || tempBoard[y + 1][x - 1] == bonusGemID))
							{
								Vector2 itemToRemove;
								itemToRemove = new Vector2(y, x);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
								
								itemToRemove = new Vector2(y - 1, x + 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
																
								itemToRemove = new Vector2(y + 1, x - 1);
								if(!itemsToRemove.contains(itemToRemove))
									itemsToRemove.add(itemToRemove);
								
							}
						}
					}
										
				}		
			}
		}
			
		for (Vector2 remove : itemsToRemove) {
			Vector2 position = new Vector2(gemStartX + remove.y * gemSize, Shared.jewelryPop.getGameHeight() - gemStartY
					- (remove.x + 1) * gemSize);
			
			// A removal animation is made only for a cell that still holds a gem.
			if(gameBoard[(int)remove.x][(int)remove.y] != 0)
				removeGems.add(new RemoveGem(gameBoard[(int)remove.x][(int)remove.y], position));	
			
			gameBoard[(int)remove.x][(int)remove.y] = 0;
		}			
				
		if (itemsToRemove.size() > 0) 
		{

			if (checkCombo) {
				scoreMultiplier++;
				
				String text = "COMBO ";					
				text += Integer.toString(scoreMultiplier);
				text += "X";

				scoreTexts.add(new ScoreText(text, 
							new Vector2(186f, 
										Shared.jewelryPop.getGameHeight() - 238f)));
			}

			// Example: three gems on the first check after a landing score 3 * 10 * 1 = 30. If
			// four more clear on the next cascade step, the multiplier rises to 2 and they score
			// 80, with a COMBO 2X banner.
			int scoreIncrease = itemsToRemove.size() * 10 * scoreMultiplier;
			itemsWereRemoved = true;
			score += scoreIncrease;

			Shared.jewelryPop.getAudio().playSound(soundID.SCORE);

			scoreTexts.add(new ScoreText("+".concat(Integer.toString(scoreIncrease)),
										new Vector2(186f, 
													Shared.jewelryPop.getGameHeight() - 186f)));

		}		
	}
	
	/**
	 * Gravity for the whole board, fixed gems included. Each sweep moves any gem down one row into
	 * an empty cell below it, and sweeps repeat until one changes nothing, so a gap of several
	 * rows takes several sweeps.
	 */
	private void updateGamePanel()
	{
		boolean wasUpdate = true;
		while (wasUpdate) 
		{
			wasUpdate = false;
			for (int i = 0; i < boardSizeX; i++) {
				for (int j = 0; j < 11; j++) {
					if(gameBoard[j][i] != 0)
					{
						if(gameBoard[j + 1][i] == 0)
						{
							gameBoard[j + 1][i] = gameBoard[j][i];
							gameBoard[j][i] = 0;
							wasUpdate = true;
						}
					}					
				}
			}
			
		}
				
		// A challenge is won when no fixed gems remain. The time left is recorded, and gameOver
		// sees isLevelCompleted and plays the win sound.
		if(challengeGame)
		{
			if(isGameOverChallenge())
			{
				Shared.jewelryPop.setLevelCompleted(true);
				Shared.jewelryPop.setGameTime(gameTime);
				
				// The next level is unlocked only when gameLevel equals the number of stored
				// levels and is below maxLevels. Stars are rewritten when the stored value is 4,
				// the value new levels are stored with, or lower than the new rating.
				if(gameLevel == levels.length && gameLevel < maxLevels)
					AssetLoader.setNewLevel(gameLevel + 1, 4);
				
				if(levels.length > gameLevel - 1)
				{
					if(levels[gameLevel - 1][1] == 4 || levels[gameLevel - 1][1] < Helper.getStarsOfLevelCompletion())
						AssetLoader.modifyLevel(gameLevel, Helper.getStarsOfLevelCompletion());
				}
				
				gameOver();				
			}
		}
		
	}
	
	/**
	 * Sets off every bomb on the board. For each one: a particle burst, then a flying copy of each
	 * of the eight neighbours holding a loose gem, then the bomb and its loose neighbours are
	 * cleared. Codes of 20 or more are left alone, and no points are scored.
	 */
	private void collectItemsToBoom()
	{
		for (int x = 0; x < boardSizeX; x++) {
			for (int y = 0; y < boardSizeY; y++) {
				// Cells are visited column by column, top to bottom, and each bomb is cleared when
				// reached. A bomb still standing next to this one is therefore always later in the
				// scan, and it explodes in turn.
				if (gameBoard[y][x] == 1) {

					ParticleEffect.boom(x * gemSize + gemStartX + 26,
							Shared.jewelryPop.getGameHeight()
									- gemStartY
									- (y + 1)
									* gemSize + 26f);
					
					// FELSO ELEMEK
					if (y > 0 && gameBoard[y - 1][x] > 0
							&& gameBoard[y - 1][x] < 20) {

						Vector2 position = new Vector2(x * gemSize
								+ gemStartX, Shared.jewelryPop
								.getGameHeight()
								- gemStartY
								- ((y - 1) + 1)
								* gemSize);
						boomGems.add(new BoomGem(gameBoard[y - 1][x], position,0, startSpeedY));
					}
					
					if (y > 0 && x > 0 && gameBoard[y - 1][x - 1] > 0
							&& gameBoard[y - 1][x - 1] < 20) {

						Vector2 position = new Vector2((x - 1) * gemSize
								+ gemStartX, Shared.jewelryPop
								.getGameHeight()
								- gemStartY
								- ((y - 1) + 1)
								* gemSize);
						boomGems.add(new BoomGem(gameBoard[y - 1][x - 1], position,-4, startSpeedY));
					}
					
					if (y > 0 && x < 5 && gameBoard[y - 1][x + 1] > 0
							&& gameBoard[y - 1][x + 1] < 20) {

						Vector2 position = new Vector2((x + 1) * gemSize
								+ gemStartX, Shared.jewelryPop
								.getGameHeight()
								- gemStartY
								- ((y - 1) + 1)
								* gemSize);
						boomGems.add(new BoomGem(gameBoard[y - 1][x + 1], position,4, startSpeedY));
					}
					
					// ALSO ELEMEK
					if (y < 11 && gameBoard[y + 1][x] > 0
							&& gameBoard[y + 1][x] < 20) {

						Vector2 position = new Vector2(x * gemSize
								+ gemStartX, Shared.jewelryPop
								.getGameHeight()
								- gemStartY
								- ((y + 1) + 1)
								* gemSize);
						boomGems.add(new BoomGem(gameBoard[y + 1][x], position,0, -startSpeedY));
					}
					
					if (y < 11 && x > 0 && gameBoard[y + 1][x - 1] > 0
							&& gameBoard[y + 1][x - 1] < 20) {

						Vector2 position = new Vector2((x - 1) * gemSize
								+ gemStartX, Shared.jewelryPop
								.getGameHeight()
								- gemStartY
								- ((y + 1) + 1)
								* gemSize);
						boomGems.add(new BoomGem(gameBoard[y + 1][x - 1], position,-4, -startSpeedY));
					}
					
					if (y < 11 && x < 5 && gameBoard[y + 1][x + 1] > 0
							&& gameBoard[y + 1][x + 1] < 20) {

						Vector2 position = new Vector2((x + 1) * gemSize
								+ gemStartX, Shared.jewelryPop
								.getGameHeight()
								- gemStartY
								- ((y + 1) + 1)
								* gemSize);
						boomGems.add(new BoomGem(gameBoard[y + 1][x + 1], position,4, -startSpeedY));
					}
			
					// BAL, JOBB
					if (x > 0 && gameBoard[y][x - 1] > 0
							&& gameBoard[y][x - 1] < 20) {

						Vector2 position = new Vector2((x - 1) * gemSize
								+ gemStartX, Shared.jewelryPop
								.getGameHeight()
								- gemStartY
								- ((y) + 1)
								* gemSize);
						boomGems.add(new BoomGem(gameBoard[y][x - 1], position,-startSpeedX, 0));
					}
					
					if (x < 5 && gameBoard[y][x + 1] > 0
							&& gameBoard[y][x + 1] < 20) {

						Vector2 position = new Vector2((x + 1) * gemSize
								+ gemStartX, Shared.jewelryPop
								.getGameHeight()
								- gemStartY
								- ((y) + 1)
								* gemSize);
						boomGems.add(new BoomGem(gameBoard[y][x + 1], position,startSpeedX, 0));
					}
					
					// NEM FIX ELEMEK LEROMBOLASA
					
					gameBoard[y][x] = 0;
					
					// The test is > 1, so neighbouring bombs get a flying copy above but are not
					// cleared here; the scan handles them when it reaches them.
					if (y > 0 && gameBoard[y - 1][x] > 1
							&& gameBoard[y - 1][x] < 20) {
						gameBoard[y - 1][x] = 0;
					}
					
					if (y > 0 && x > 0 && gameBoard[y - 1][x - 1] > 1
							&& gameBoard[y - 1][x - 1] < 20) {
						gameBoard[y - 1][x - 1] = 0;
					}
					
					if (y > 0 && x < 5 && gameBoard[y - 1][x + 1] > 1
							&& gameBoard[y - 1][x + 1] < 20) {
						gameBoard[y - 1][x + 1] = 0;
					}
					
					if (y < 11 && gameBoard[y + 1][x] > 1
							&& gameBoard[y + 1][x] < 20) {
						gameBoard[y + 1][x] = 0;
					}
					
					if (y < 11 && x > 0 && gameBoard[y + 1][x - 1] > 1
							&& gameBoard[y + 1][x - 1] < 20) {
						gameBoard[y + 1][x - 1] = 0;
					}
					
					if (y < 11 && x < 5 && gameBoard[y + 1][x + 1] > 1
							&& gameBoard[y + 1][x + 1] < 20) {
						gameBoard[y + 1][x + 1] = 0;
					}
					
					if (x > 0 && gameBoard[y][x - 1] > 1
							&& gameBoard[y][x - 1] < 20) {
						gameBoard[y][x - 1] = 0;
					}
					
					if (x < 5 && gameBoard[y][x + 1] > 1
							&& gameBoard[y][x + 1] < 20) {
						gameBoard[y][x + 1] = 0;
					}
				}
			}
		}
		
		// The check is on the whole animation list. itemsWereBoomed tells update not to clear
		// itemsToRemove, and itemsWereRemoved starts the cascade delay.
		if(boomGems.size() > 0)
		{
			itemsWereBoomed = true;
			itemsWereRemoved = true;
			Shared.jewelryPop.getAudio().playSound(soundID.BOMB);
		}
			
	}
		
	/**
	 * Returns true when no fixed gem (code 21 to 49) is left; an empty board also counts. The
	 * local gameOver only hides the field and never changes it.
	 */
	private boolean isGameOverChallenge()
	{
		boolean gameOver = true;
		
		for (int x = 0; x < boardSizeX; x++) {
			for (int y = 0; y < boardSizeY; y++) {
				if(gameBoard[y][x] > 20 && gameBoard[y][x] < 50)
					gameOver = false;
			}
		}
		
		return gameOver;
	}
}
