/*
 * Runs the wallpaper through Host as the system would and watches the render thread's show from
 * the test thread. Every read of the show is made under the viewport's lock, which each frame and
 * engine callback holds; Host.await polls a condition every 10 ms until its deadline.
 */
package com.ea.wallpaper.tetris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Surface;
import android.view.WindowManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the wallpaper does, through the service, its engine and the render thread as the system
 * joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class TetrisTest {

	private Host host;

	@After
	public void stop() {
		// host is still null when a test fails before building one.
		if (host != null) host.stop();
	}

	/** The viewport's current show; read it under the viewport's lock. */
	private TetrisWallpaper wallpaper() {
		// The render thread replaces this object on a new size or a destroyed surface, so fetch it
		// again rather than keep it.
		return host.viewport.wallpaper;
	}

	private void show(int width, int height) throws Exception {
		host = new Host();
		host.show(width, height);
		// bInit turns true once the render thread has run init on a frame with a surface, a size
		// and visibility.
		assertTrue(host.await(10, () -> wallpaper().bInit));
	}

	private float fade() {
		synchronized (host.viewport) {
			// The fade changes from frame to frame, so two reads that differ prove frames are
			// being drawn.
			return wallpaper().bgAlphaFront;
		}
	}

	@Test
	public void serviceStartsRenderThreadThatDrawsTheWallpaper() throws Exception {
		// A split left behind by an earlier engine must not carry into this one.
		TetrisWallpaper.startDetach = true;
		show(480, 800);
		assertTrue(host.viewport.isAlive());
		synchronized (host.viewport) {
			// GLViewport calls ResetRotation before init, and that cleared the flag set above.
			assertFalse(TetrisWallpaper.startDetach);
			assertEquals(480, wallpaper().Width, 0);
			assertEquals(800, wallpaper().Height, 0);
			// 480 wide over 24-unit cells gives 20 cells across.
			assertEquals(24, wallpaper().gridSize, 0);
		}
		float fade = fade();
		assertTrue(host.await(2, () -> fade() != fade));
	}

	/** Builds format 4 from its first piece to the start of format 5. */
	private void buildsHoldsAndSplitsAFormat(int width, int height) throws Exception {
		host = new Host();
		// Set before show so that the layout init builds is format 4.
		wallpaper().currFormat = 4;
		host.show(width, height);
		assertTrue(host.await(10, () -> wallpaper().bInit));
		boolean horizontal = Tetris.mHorizontal;
		int pieces;
		float[] finalX, finalY;
		synchronized (host.viewport) {
			TetrisWallpaper wallpaper = wallpaper();
			pieces = wallpaper.tMino.length;
			finalX = new float[pieces];
			finalY = new float[pieces];
			assertEquals(0, wallpaper.index);
			for (int i = 0; i < pieces; i++) {
				Tetriminos piece = wallpaper.tMino[i];
				// Portrait takes tweakXValueAtLast and the negated tweakbyYValue, landscape takes
				// tweakbyXValue and tweakYValueAtLast; on a 24-unit grid a cell offset of 2 moves
				// the target 48 units.
				float cellsX = horizontal ? piece.tweakbyXValue : piece.tweakXValueAtLast;
				float cellsY = horizontal ? piece.tweakYValueAtLast : -piece.tweakbyYValue;
				finalX[i] = wallpaper.finaltMinoPosX[i] + cellsX * wallpaper.gridSize;
				finalY[i] = wallpaper.finaltMinoPosY[i] + cellsY * wallpaper.gridSize;
			}
		}
		assertTrue(host.await(60, () -> wallpaper().formatComplete));
		synchronized (host.viewport) {
			TetrisWallpaper wallpaper = wallpaper();
			assertFalse(TetrisWallpaper.startDetach);
			// Pieces fall whole cells from the spawn point, so on the fall axis all of them land the
			// same fraction of a cell past their targets.
			float past = horizontal ? wallpaper.tMino[0].getPosX() - finalX[0] : finalY[0] - wallpaper.tMino[0].getPosY();
			assertTrue(past >= 0 && past < wallpaper.gridSize);
			for (int i = 0; i < pieces; i++) {
				// Only the fall axis carries past, x in landscape and y downward in portrait; the
				// other axis and the rotation must match the layout exactly.
				assertEquals("piece " + i, finalX[i] + (horizontal ? past : 0), wallpaper.tMino[i].getPosX(), 0.01f);
				assertEquals("piece " + i, finalY[i] - (horizontal ? 0 : past), wallpaper.tMino[i].getPosY(), 0.01f);
				assertEquals("piece " + i, wallpaper.finalRot[i], wallpaper.tMino[i].getTetriminoRotation());
			}
		}
		// The held format then splits into one block per cube, four per piece.
		assertTrue(host.await(3, () -> TetrisWallpaper.startDetach));
		synchronized (host.viewport) {
			assertEquals(4 * pieces, wallpaper().tMino.length);
		}
		// Format 5 follows, not yet complete, with 12 pieces.
		assertTrue(host.await(10, () -> wallpaper().currFormat == 5 && !TetrisWallpaper.startDetach));
		synchronized (host.viewport) {
			assertFalse(wallpaper().formatComplete);
			assertEquals(12, wallpaper().tMino.length);
		}
	}

	@Test
	public void portraitFormatIsBuiltHeldAndSplit() throws Exception {
		buildsHoldsAndSplitsAFormat(480, 800);
	}

	@Test
	public void landscapeFormatIsBuiltHeldAndSplit() throws Exception {
		buildsHoldsAndSplitsAFormat(800, 480);
	}

	@Test
	public void surfaceShapeAndRotationSetOrientation() throws Exception {
		host = new Host();
		// The shape sets the orientation, wider being landscape; a square follows the display
		// rotation, portrait at 0 and landscape at 90, while 480x800 stays portrait even at 90.
		host.engine.onSurfaceChanged(host.holder, PixelFormat.RGBX_8888, 480, 800);
		assertFalse(Tetris.mHorizontal);
		host.engine.onSurfaceChanged(host.holder, PixelFormat.RGBX_8888, 800, 480);
		assertTrue(Tetris.mHorizontal);
		host.engine.onSurfaceChanged(host.holder, PixelFormat.RGBX_8888, 600, 600);
		assertFalse(Tetris.mHorizontal);

		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		shadowOf(windows.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
		host.engine.onSurfaceChanged(host.holder, PixelFormat.RGBX_8888, 600, 600);
		assertTrue(Tetris.mHorizontal);
		host.engine.onSurfaceChanged(host.holder, PixelFormat.RGBX_8888, 480, 800);
		assertFalse(Tetris.mHorizontal);

		// Turned while it shows, the show is laid out anew for the new size and goes on.
		host.show(480, 800);
		assertTrue(host.await(10, () -> wallpaper().bInit));
		// Turned while visible, GLViewport destroys the show and builds one at 800x480; index
		// above zero shows it is placing pieces again.
		host.engine.onSurfaceChanged(host.holder, PixelFormat.RGBX_8888, 800, 480);
		assertTrue(host.await(10, () -> wallpaper().wdth == 800 && wallpaper().ht == 480 && wallpaper().index > 0));
	}

	@Test
	public void flingToTheLeftMovesTheBoardRight() throws Exception {
		show(480, 800);
		host.flingLeft(360, 400);
		assertTrue(host.await(2, () -> wallpaper().PosX > 50));
	}

	@Test
	public void hiddenWallpaperDrawsNoFramesUntilShownAgain() throws Exception {
		show(480, 800);
		host.engine.onVisibilityChanged(false);
		// WAITING, not TIMED_WAITING: hiding sends GLViewport to its untimed wait, while frame
		// pacing waits with a timeout.
		assertTrue(host.await(2, () -> host.viewport.getState() == Thread.State.WAITING));
		float fade = fade();
		Thread.sleep(300);
		assertEquals(fade, fade(), 0);

		host.engine.onVisibilityChanged(true);
		assertTrue(host.await(2, () -> fade() != fade));
	}

	@Test
	public void destroyedSurfaceIsNoLongerDrawn() throws Exception {
		show(480, 800);
		TetrisWallpaper destroyed;
		synchronized (host.viewport) {
			destroyed = wallpaper();
		}
		// This returns only once the render thread has let go of the surface and put a fresh,
		// uninitialised show in place.
		host.engine.onSurfaceDestroyed(host.holder);
		float fade = fade();
		Thread.sleep(300);
		assertEquals(fade, fade(), 0);

		// destroy deleted its textures, so a surface created again gets a show of its own.
		host.show(480, 800);
		// The show saved before differs from the one drawn now, which has been laid out anew.
		assertTrue(host.await(10, () -> wallpaper() != destroyed && wallpaper().bInit));
	}
}
