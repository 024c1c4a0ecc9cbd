/*
 * Checks, in both orientations, that each update moves a piece ten units toward its target on each
 * axis and snaps an axis that is under a unit away.
 */
package com.ea.wallpaper.tetris;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TetriminosTest {

	private static void step(Tetriminos piece, float finX, float finY) throws InterruptedException {
		Thread.sleep(5);
		piece.update(null, finX, finY);
	}

	@Test
	public void updateStepsOneCellAndSnapsWithinOneUnit() throws InterruptedException {
		Tetris.mHorizontal = false;
		// From (100, 200) toward (130, 150) the first call reaches (110, 190); from 129.5 only 0.5
		// is left on x, so x snaps to 130 while y steps on to 180.
		Tetriminos falling = new Tetriminos(2, 100, 200, 0.001f, 10, 0);
		step(falling, 130, 150);
		assertEquals(110, falling.getPosX(), 0);
		assertEquals(190, falling.getPosY(), 0);
		falling.setPos(129.5f, 190);
		step(falling, 130, 150);
		assertEquals(130, falling.getPosX(), 0);
		assertEquals(180, falling.getPosY(), 0);
		assertEquals(2, falling.stepCount);

		Tetris.mHorizontal = true;
		// In landscape, y starts 0.5 short of 230 and snaps while x steps; with the target moved
		// to 250, y steps ten just as x does.
		Tetriminos travelling = new Tetriminos(2, 100, 229.5f, 0.001f, 10, 0);
		step(travelling, 150, 230);
		assertEquals(110, travelling.getPosX(), 0);
		assertEquals(230, travelling.getPosY(), 0);
		step(travelling, 150, 250);
		assertEquals(120, travelling.getPosX(), 0);
		assertEquals(240, travelling.getPosY(), 0);
	}
}
