package com.ea.wallpaper.tetris;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the wallpaper on Robolectric and the renderer stand-in, outside the plain test run:
 * mvn -q test -Dtest=Start [-Dsize=480x800] [-Dseconds=60]. Once a second it prints what the
 * screen would show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		String[] size = System.getProperty("size", "480x800").split("x");
		int width = Integer.parseInt(size[0]);
		int height = Integer.parseInt(size[1]);
		int seconds = Integer.getInteger("seconds", 60);

		Host host = new Host();
		host.show(width, height);
		TetrisWallpaper wallpaper = host.viewport.wallpaper;
		for (int second = 1; second <= seconds; second++) {
			Thread.sleep(1000);
			if (second == 5) host.flingLeft(width * 0.75f, height / 2f);
			synchronized (host.viewport) {
				if (!wallpaper.bInit) continue;
				int pieces = TetrisWallpaper.startDetach ? wallpaper.tMino.length / 4 : wallpaper.tMino.length;
				String phase = TetrisWallpaper.startDetach ? "splitting" : wallpaper.formatComplete ? "holding" : "building";
				System.out.printf("%3ds %-9s format %d  pieces %2d/%-2d  %-9s  colour %d  PosX %.1f%n", second,
						Tetris.mHorizontal ? "landscape" : "portrait", wallpaper.currFormat,
						wallpaper.formatComplete ? pieces : wallpaper.index, pieces, phase,
						wallpaper.colourIndex, wallpaper.PosX);
			}
		}
		host.stop();
	}
}
