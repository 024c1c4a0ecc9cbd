/*
 * Calls TetrisWallpaper's init, update and per-orientation update methods directly on the test
 * thread, with a GL that draws nothing, and checks the layout, rotation, fling, colour and split
 * rules one at a time. Static flags such as Tetris.mHorizontal and startDetach are shared by every
 * instance, so each test sets or resets them.
 */
package com.ea.wallpaper.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the show rests on, on the renderer stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TetrisWallpaperTest {

	/**
	 * On the test class path getEGL gives the EGLImpl from stubs, whose eglCreateContext ignores
	 * its arguments, so a null display and config are accepted.
	 */
	private final GL10 gl = (GL10) ((EGL10) EGLContext.getEGL()).eglCreateContext(null, null, EGL10.EGL_NO_CONTEXT, null).getGL();
	private final Resources resources = RuntimeEnvironment.getApplication().getResources();

	@After
	public void resetDetach() {
		// startDetach is static, so a split started here would otherwise carry into the next test.
		TetrisWallpaper.startDetach = false;
	}

	private TetrisWallpaper wallpaper(boolean horizontal, int format) {
		// Set before init, which reads it to lay out portrait at 480x800 or landscape at 800x480.
		Tetris.mHorizontal = horizontal;
		TetrisWallpaper wallpaper = new TetrisWallpaper();
		wallpaper.currFormat = format;
		wallpaper.init(gl, resources, horizontal ? 800 : 480, horizontal ? 480 : 800);
		return wallpaper;
	}

	@Test
	public void everyLayoutFillsDistinctCellsInBothOrientations() {
		for (boolean horizontal : new boolean[] {false, true}) {
			for (int format = 0; format < 7; format++) {
				TetrisWallpaper wallpaper = wallpaper(horizontal, format);
				float grid = wallpaper.gridSize;
				Set<Long> cells = new HashSet<>();
				for (int i = 0; i < wallpaper.tMino.length; i++) {
					Tetriminos piece = wallpaper.tMino[i];
					// Each cube's cell is the target over gridSize, plus the piece's cell offsets,
					// plus the cube centre; centres sit at cell + 0.5, so floor returns the cell,
					// e.g. 3 + 1.5 = 4.5 floors to 4.
					float cellsX = piece.tweakbyXValue + (horizontal ? 0 : piece.tweakXValueAtLast);
					float cellsY = horizontal ? piece.tweakbyYValue + piece.tweakYValueAtLast : -piece.tweakbyYValue;
					float[] centres = piece.getFinalTValues(piece.getTetriminoType(), wallpaper.finalRot[i]);
					for (int c = 0; c < 12; c += 3) {
						long x = (long) Math.floor(wallpaper.finaltMinoPosX[i] / grid + cellsX + centres[c]);
						long y = (long) Math.floor(wallpaper.finaltMinoPosY[i] / grid + cellsY + centres[c + 1]);
						// x * 1000 + y packs a cell into one key; a failed add means two cubes
						// share a cell.
						assertTrue((horizontal ? "landscape" : "portrait") + " format " + format + " piece " + i,
								cells.add(x * 1000 + y));
					}
				}
			}
		}
	}

	@Test
	public void landscapeQuarterTurnWrapsFromThreeToZero() throws InterruptedException {
		TetrisWallpaper wallpaper = wallpaper(true, 0);
		// Index 2 makes the third piece the one in play; it starts at rotation 3 with final
		// rotation 0, so its next rotation must wrap to 0.
		wallpaper.index = 2;
		Tetriminos z = wallpaper.tMino[2];
		assertEquals(3, z.getTetriminoRotation());
		assertEquals(0, wallpaper.finalRot[2]);
		long end = System.currentTimeMillis() + 5000;
		while (z.getTetriminoRotation() == 3 && System.currentTimeMillis() < end) {
			wallpaper.LandscapeUpdate(gl, System.currentTimeMillis());
			Thread.sleep(10);
		}
		assertEquals(0, z.getTetriminoRotation());
	}

	@Test
	public void flingStopsAtTheBoardsAndWhenItsSpeedIsSpent() {
		TetrisWallpaper wallpaper = new TetrisWallpaper();
		wallpaper.LeftBoard = -100;
		wallpaper.RightBoard = 100;

		wallpaper.fling(0.00001f, 0);
		assertFalse(wallpaper.bFlingStarted);

		// A positive velocity moves PosX down; with PrevTime a second back, update carries it past
		// -100, clamps it to LeftBoard and ends the fling.
		wallpaper.fling(1200, 0);
		wallpaper.PrevTime = System.currentTimeMillis() - 1000;
		wallpaper.update();
		assertEquals(-100, wallpaper.PosX, 0);
		assertFalse(wallpaper.bFlingStarted);

		wallpaper.fling(-1200, 0);
		wallpaper.PrevTime = System.currentTimeMillis() - 1000;
		wallpaper.update();
		assertEquals(100, wallpaper.PosX, 0);
		assertFalse(wallpaper.bFlingStarted);

		// 350 units/s slowed by 80 units/s² is spent within 5 s: the fling ends where it is.
		wallpaper.PosX = 0;
		wallpaper.fling(1200, 0);
		wallpaper.PrevTime = System.currentTimeMillis() - 5000;
		wallpaper.update();
		assertEquals(0, wallpaper.PosX, 0);
		assertFalse(wallpaper.bFlingStarted);
	}

	@Test
	public void backgroundColourWrapsAfterTheLast() {
		TetrisWallpaper wallpaper = new TetrisWallpaper();
		wallpaper.formatComplete = true;
		wallpaper.colourIndex = wallpaper.bgRed.length - 1;
		// At 0.01 the front fade ends in this call, so the last colour wraps to 0 and the fade
		// restarts at 1.
		wallpaper.bgAlphaFront = 0.01f;
		long now = System.currentTimeMillis();
		wallpaper.prevRecTime = now;
		wallpaper.PortraitUpdate(gl, now);
		assertEquals(0, wallpaper.colourIndex);
		assertEquals(1, wallpaper.bgAlphaFront, 0);
	}

	@Test
	public void splitBlocksAlternateTheirDriftDirection() {
		TetrisWallpaper wallpaper = wallpaper(false, 4);
		int pieces = wallpaper.tMino.length;
		wallpaper.formatComplete = true;
		// With the format held and 2.5 s elapsed, this one PortraitUpdate starts the split.
		wallpaper.elapsedtime = 2.5f;
		long now = System.currentTimeMillis();
		wallpaper.prevRecTime = now;
		wallpaper.PortraitUpdate(gl, now);
		assertTrue(TetrisWallpaper.startDetach);
		assertEquals(4 * pieces, wallpaper.tMino.length);
		for (int i = 0; i < wallpaper.tMino.length; i++) {
			// Blocks drift in alternate directions by index, +1 for even and -1 for odd.
			assertEquals("block " + i, i % 2 == 0 ? 1 : -1, wallpaper.tMino[i].getDirection(), 0);
		}
	}
}
