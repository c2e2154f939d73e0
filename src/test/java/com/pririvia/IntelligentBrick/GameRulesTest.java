/*
 * Each test opens easy level 1 or a level grid through GameDriver and checks the rules against
 * GroupPlay's bricks and map, GameOption's stored values, the grid's page start and the hint
 * button's state. The cells helper reads a piece's cells on the game thread and asserts that each
 * brick is the map's entry at its cell and sits exactly at that cell's centre.
 */
package com.pririvia.IntelligentBrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.TimeUtils;

import org.junit.Test;

/**
 * The rules that play rests on: dragging, winning, the stored best level, the level grid's
 * pages and the hint lock.
 */
public class GameRulesTest extends GameTestBase {

	GroupPlay openEasyOne() {
		return d.openPlay(0, 1).groupPlay;
	}

	/** The cells of piece id, as "r,c" in the order of the level file, after checking the map holds them. */
	String cells(GroupPlay gp, int id) {
		return d.call(() -> {
			StringBuilder s = new StringBuilder();
			for (Brick b : gp.hmBricks.get(id)) {
				assertEquals(b, gp.map[b.r][b.c]);
				assertEquals(gp.getCellCenterX(b.c), b.getCenterX(), 0f);
				assertEquals(gp.getCellCenterY(b.r), b.getCenterY(), 0f);
				s.append(b.r).append(',').append(b.c).append(' ');
			}
			return s.toString().trim();
		});
	}

	@Test
	public void aPieceMovesWholeAndSnapsBackToItsLastFreeCells() {
		GroupPlay gp = openEasyOne();
		// easy 1: piece 1 at (10,9) (10,10) (9,9), piece 2 at (7,10) (8,11) (7,11), rows from the bottom
		assertEquals("10,9 10,10 9,9", cells(gp, 1));
		// Touching at (475, 525) grabs piece 1, and moving by (50, -50) shifts it one column right
		// and one row down, as the next assert shows.
		d.drag(gp, 475, 525, 50, -50);
		assertEquals("9,10 9,11 8,10", cells(gp, 1));
		assertNull(gp.map[10][9]);
		assertNull(gp.map[10][10]);

		// one cell down would overlap piece 2
		d.drag(gp, 525, 475, 0, -50);
		// A blocked move leaves both pieces where they were.
		assertEquals("9,10 9,11 8,10", cells(gp, 1));
		assertEquals("7,10 8,11 7,11", cells(gp, 2));

		// two cells up leaves the board after the first
		d.drag(gp, 525, 475, 0, 100);
		assertEquals("10,10 10,11 9,10", cells(gp, 1));
	}

	@Test
	public void aSecondTouchBeforeTheLetGoKeepsTheHeldPieceWhole() {
		GroupPlay gp = openEasyOne();
		d.run(() -> {
			Vector2 p = d.screenPoint(gp, 475, 525);
			d.game.mStage.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
			// A second touchDown on the same pointer comes before any release.
			d.game.mStage.touchDown((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
			d.game.mStage.touchUp((int) p.x, (int) p.y, 0, Input.Buttons.LEFT);
		});
		// The piece stays whole on its cells and can still be dragged afterwards.
		assertEquals("10,9 10,10 9,9", cells(gp, 1));
		d.drag(gp, 475, 525, 50, -50);
		assertEquals("9,10 9,11 8,10", cells(gp, 1));
	}

	@Test
	public void aLevelWithUncoveredTargetCellsIsNotWon() {
		GroupPlay gp = openEasyOne();
		d.place(gp, 1);
		// Only piece 1 is on its targets, so there is no win and no win group.
		assertFalse(d.call(() -> gp.f_checkwin()));
		assertNull(((ScreenPlay) d.game.getScreen()).gwa);
		d.place(gp, 2);
		assertTrue(d.call(() -> gp.f_checkwin()));
		d.until(() -> ((ScreenPlay) d.game.getScreen()).gwa != null);
	}

	@Test
	public void theBestLevelOnlyRisesPerDifficulty() {
		d.run(() -> {
			d.game.mGameOption.setBestLevel(0, 3);
			// A lower value for the same difficulty is ignored.
			d.game.mGameOption.setBestLevel(0, 2);
			d.game.mGameOption.setBestLevel(2, 7);
		});
		assertEquals(3, (int) d.call(() -> d.game.mGameOption.getBestLevel(0)));
		assertEquals(0, (int) d.call(() -> d.game.mGameOption.getBestLevel(1)));
		assertEquals(7, (int) d.call(() -> d.game.mGameOption.getBestLevel(2)));
	}

	@Test
	public void pageArrowsStopAtTheFirstPageAndAtThePageOfBestPlusOne() {
		d.run(() -> d.game.mGameOption.setBestLevel(0, 50));
		ScreenLevelNumber grid = d.openGrid(0);
		// With best 50 the grid opens on the page starting at 50, which holds level 51.
		assertEquals(50, grid.start);
		d.tap(grid.mib_back);
		assertEquals(0, grid.start);
		d.tap(grid.mib_back);
		// A second back on the first page leaves start at 0.
		assertEquals(0, grid.start);
		d.tap(grid.mib_next);
		assertEquals(50, grid.start);
		d.tap(grid.mib_next);
		// Next stops at the page of level 51, best plus one.
		assertEquals(50, grid.start);
		LevelActor first = d.call(() -> d.tile(grid, 51));
		assertEquals(51, first.number);
		assertTrue(first.isTouchable());
	}

	@Test
	public void theHintLockHoldsAcrossARestartAndEndsAfterFiveMinutes() {
		GroupPlay gp = openEasyOne();
		d.tap(gp.bhint);
		d.until(() -> gp.groupHint != null);
		d.exit();

		d = new GameDriver(prefs.getRoot());
		GroupPlay again = openEasyOne();
		// The hint lock was stored, so after the restart the button is still checked, disabled and
		// counting down.
		assertTrue(again.bhint.isChecked());
		assertEquals(Touchable.disabled, again.bhint.getTouchable());
		assertTrue(d.call(() -> again.l_time.getStage() != null));

		// Moving the stored hint time back five minutes and one second ends the lock at the game's
		// next check.
		d.run(() -> d.game.mGameOption.setHintTime(TimeUtils.millis() - 5 * 60 * 1000 - 1000));
		d.until(() -> !again.bhint.isChecked() && again.bhint.getTouchable() == Touchable.enabled
				&& again.l_time.getStage() == null);
	}
}
